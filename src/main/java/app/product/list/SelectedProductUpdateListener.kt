/*
 * Callbacks for remove, add and edit taps on a selected-product row, with its adapter position.
 */
package app.product.list

import app.inventory.SelectedProduct

interface SelectedProductUpdateListener {
    fun onRemoveClick(product: SelectedProduct, adapterPosition: Int)
    fun onAddClick(product: SelectedProduct, adapterPosition: Int)
    fun onEditClick(product: SelectedProduct, adapterPosition: Int)
}
