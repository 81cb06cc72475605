/*
 * JSON model of one AssetDetail.assetParts entry: key product_id holds a whole AssetProduct, plus
 * optional serial numbers.
 */
package app.remote

import com.google.gson.annotations.SerializedName

data class AssetPart(
    @SerializedName("product_id")
    val productId: AssetProduct,
    @SerializedName("serial_nos")
    val serialNos: List<String>?
)
