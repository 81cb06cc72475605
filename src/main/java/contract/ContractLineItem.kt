/*
 * Gson model of one contract line item: product reference, name, quantities, unit price,
 * description, image and unit of measure. quantity and availableQuantity may be absent.
 */
package contract

import com.google.gson.annotations.SerializedName

data class ContractLineItem(
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("quantity")
    val quantity: Double?,
    @SerializedName("available_quantity")
    val availableQuantity: Double?,
    @SerializedName("unit_price")
    val unitPrice: Double,
    @SerializedName("description")
    val description: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("uom")
    val uom: String?,
)
