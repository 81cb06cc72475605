package app.inventory

import com.google.gson.annotations.SerializedName

/**
 * The product a stock transaction is about, as the transaction names it.
 */
data class Product2(
    @SerializedName("product_uid")
    val productUid: String?,
    @SerializedName("product_name")
    val productName: String?
)
