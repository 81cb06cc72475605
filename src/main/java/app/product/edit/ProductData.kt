/*
 * Holds a product, its UID, list position and optional location UID.
 */
package app.product.edit

import app.inventory.Product

data class ProductData(
    val product: Product?,
    val productUid: String,
    val position: Int,
    val locationUid: String? = null
)
