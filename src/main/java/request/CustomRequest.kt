package request

import com.google.gson.annotations.SerializedName

/** A request raised from a customer's page for one of its assets under a contract. */
data class CustomRequest(
    @SerializedName("asset_uid") val assetUid: String,
    @SerializedName("customer_uid") val customerUid: String,
    @SerializedName("description") val description: String,
    @SerializedName("contract_uid") val contractUid: String,
    @SerializedName("title") val title: String,
)
