/*
 * Converts a catalog Product into a SelectedProduct, either standalone or as part of a group.
 */
package app.inventory

/**
 * Starts with a selected quantity of 0.0 and no group. Product.price fills both price and
 * productPrice, and the product's quantity becomes availableQuantity.
 */
fun Product.toSelectedProduct(): SelectedProduct {
    return SelectedProduct(
        this.isAvailable,
        this.price,
        this.productId,
        this.productName,
        this.productUid,
        this.price,
        this.productImage,
        this.productDescription,
        0.0,
        this.quantity,
        productType = this.productType,
        uom = this.uom,
        groupId = null
    )
}

/**
 * Uses the same mapping, except that selectedQty becomes the chosen quantity and the given groupId
 * is attached.
 */
fun Product.toSelectedProductInGroup(selectedQty: Double, groupId: String): SelectedProduct {
    return SelectedProduct(
        this.isAvailable,
        this.price,
        this.productId,
        this.productName,
        this.productUid,
        this.price,
        this.productImage,
        this.productDescription,
        selectedQty,
        quantity,
        productType = this.productType,
        uom = this.uom,
        groupId = groupId
    )
}
