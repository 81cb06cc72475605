/*
 * Callbacks for remove, add and edit taps on a product row, with its adapter position.
 */
package app.product.list

import app.inventory.Product

interface ProductUpdateListener {
    fun onRemoveClick(product: Product, adapterPosition: Int)
    fun onAddClick(product: Product, adapterPosition: Int)
    fun onEditClick(product: Product, adapterPosition: Int)
}
