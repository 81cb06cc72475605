package app.estimate

import ee.c_2
import estimate.CustomLineItemTax

/**
 * name, quantity and unitPrice are the only non-null fields; hasCustomTax, tax and purchasePrice
 * are var so they can change after construction.
 */
data class EstimateLineItemRequest(
    @c_2("description") val description: String?,
    @c_2("has_custom_tax") var hasCustomTax:Boolean?,
    @c_2("tax") var tax: CustomLineItemTax?,
    @c_2("discount_type") val discountType: String?,
    @c_2("discount") val discount: Double?,
    @c_2("name") val name: String,
    @c_2("product_uid") val productUid: String?,
    @c_2("quantity") val quantity: Double,
    @c_2("unit_price") val unitPrice: Double,
    @c_2("product_id") val productId: String?,
    @c_2("location_uid") val locationUid: String?,
    @c_2("location_name") val locationName: String?,
    @c_2("brand") val brand: String?,
    @c_2("specification") val specification: String?,
    @c_2("group_uid") val groupUid: String?,
    @c_2("purchase_price") var purchasePrice: Double?
)
