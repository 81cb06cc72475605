package product.group

import app.inventory.Product
import ee.c_2

/**
 * quantity is a Double with default 0.0, so fractional amounts fit.
 */
data class AssociatedProduct(
    @field:c_2("product")
    var product: Product,

    @field:c_2("quantity")
    var quantity: Double = 0.0
)
