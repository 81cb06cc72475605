/*
 * Gson-mapped pairing of a product with its quantity, which defaults to 0.0.
 */
package product.group

import app.inventory.Product
import com.google.gson.annotations.SerializedName

data class AssociatedProduct(
    @field:SerializedName("product")
    var product: Product,

    @field:SerializedName("quantity")
    var quantity: Double = 0.0
)
