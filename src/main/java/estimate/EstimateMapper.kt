/*
 * Converts line items, invoice job products and inventory products into the SelectedEstimateItem
 * used while editing an estimate. Each function copies the fields that match. Any field it does
 * not name keeps SelectedEstimateItem's default, so an item starts with discount type FIXED and a
 * 0.0 discount unless the source supplies its own.
 */
package estimate

import app.inventory.Product
import app.inventory.SelectedProduct
import app.jobs2.JobProduct

/**
 * hasCustomTax is derived rather than copied: it is true exactly when the line item carries a tax
 * object.
 */
fun DorvaVanLineItem.toSelectedItem(): SelectedEstimateItem {
    return SelectedEstimateItem(
        productUid = productUid,
        name = name,
        quantity = quantity,
        unitPrice = unitPrice,
        description = description,
        productId = productId,
        image = image,
        hasCustomTax = tax != null,
        tax = tax,
        discountType = discountType,
        discount = discount,
        locationUid = locationUid,
        locationName = locationName,
        brand = brand,
        specification = specification,
        groupId = groupId,
        purchasePrice = purchasePrice,
        uom = uom
    )
}

/**
 * A missing name, quantity or price falls back to an empty string, 0.0 or 0.0. Location is kept
 * only as a complete pair: if either uid or name is null or blank, both become null. No product is
 * attached, so hasNoProduct returns true.
 */
fun JobProduct.fromInvoiceItem(): SelectedEstimateItem {
    return SelectedEstimateItem(
        productUid = productUid,
        name = productName ?: "",
        quantity = quantity ?: 0.0,
        unitPrice = price ?: 0.0,
        description = productDescription,
        productId = productId,
        image = productImage,
        hasCustomTax = productDetail?.tax != null,
        tax = productDetail?.tax,
        locationUid = if (!locationName.isNullOrBlank() && !locationUid.isNullOrBlank()) locationUid else null,
        locationName = if (!locationName.isNullOrBlank() && !locationUid.isNullOrBlank()) locationName else null,
        brand = productDetail?.productBrand,
        specification = productDetail?.productSpecification,
        uom = uom
    )
}

/**
 * Keeps a reference to this Product so isProductTracked and isProductActive can read its flags.
 * The caller supplies the quantity, and location and group stay null.
 */
fun Product.fromProductWithQuantity(quantity: Double): SelectedEstimateItem {
    return SelectedEstimateItem(
        productUid = productUid,
        name = productName,
        description = productDescription,
        quantity = quantity,
        unitPrice = price ?: 0.0,
        hasCustomTax = hasCustomTax,
        productId = productId,
        image = productImage,
        tax = tax,
        product = this,
        brand = brand,
        specification = specification,
        purchasePrice = purchasePrice,
        uom = uom
    )
}

/**
 * Works like fromProductWithQuantity, but quantity, location and groupId come from the selection
 * while price and tax still come from the product. A missing price becomes 0.0.
 */
fun Product.fromProductAndSelection(selectedProduct: SelectedProduct): SelectedEstimateItem {
    return SelectedEstimateItem(
        productUid = productUid,
        name = productName,
        description = productDescription,
        quantity = selectedProduct.quantity,
        unitPrice = price ?: 0.0,
        hasCustomTax = hasCustomTax,
        productId = productId,
        image = productImage,
        tax = tax,
        locationUid = selectedProduct.locationUid,
        locationName = selectedProduct.locationName,
        product = this,
        brand = brand,
        specification = specification,
        groupId = selectedProduct.groupId,
        purchasePrice = purchasePrice,
        uom = uom
    )
}
