/*
 * Receives product field clicks from FormProductsViewHolder; both methods default to doing
 * nothing.
 */
package app.products.form

import app.form.FormItem
import app.inventory.LookupProduct

interface ProductSelectionListener {
    fun onPickProductClicked(position: Int, formItem: FormItem<*>, selectedProducts: ArrayList<LookupProduct>) {}
    fun onViewMoreClicked(position: Int, formItem: FormItem<*>, selectedProducts: ArrayList<LookupProduct>) {}
}
