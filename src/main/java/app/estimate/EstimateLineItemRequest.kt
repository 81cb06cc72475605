/*
 * Describes one line item of an estimate as Gson maps it to JSON, with each property written under
 * the snake_case key named in its SerializedName annotation.
 */
package app.estimate

import com.google.gson.annotations.SerializedName
import estimate.CustomLineItemTax

/**
 * Only name, quantity and unitPrice are non-null. hasCustomTax, tax and purchasePrice are var, so
 * they can be changed after construction, while every other property stays fixed.
 */
data class EstimateLineItemRequest(
    @SerializedName("description") val description: String?,
    @SerializedName("has_custom_tax") var hasCustomTax:Boolean?,
    @SerializedName("tax") var tax: CustomLineItemTax?,
    @SerializedName("discount_type") val discountType: String?,
    @SerializedName("discount") val discount: Double?,
    @SerializedName("name") val name: String,
    @SerializedName("product_uid") val productUid: String?,
    @SerializedName("quantity") val quantity: Double,
    @SerializedName("unit_price") val unitPrice: Double,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("location_uid") val locationUid: String?,
    @SerializedName("location_name") val locationName: String?,
    @SerializedName("brand") val brand: String?,
    @SerializedName("specification") val specification: String?,
    @SerializedName("group_uid") val groupUid: String?,
    @SerializedName("purchase_price") var purchasePrice: Double?
)
