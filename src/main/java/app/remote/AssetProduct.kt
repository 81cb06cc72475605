package app.remote

import com.google.gson.annotations.SerializedName

/**
 * * [productDescription] - `OPTIONAL`
 * * [productImage] - `OPTIONAL`
 * * [productId] - `OPTIONAL`
 */
data class AssetProduct(
    @SerializedName("product_name")
    val productName: String,
    @SerializedName("product_description")
    val productDescription: String?,
    @SerializedName("product_image")
    val productImage: String?,
    @SerializedName("product_id")
    val productId: String?
)
