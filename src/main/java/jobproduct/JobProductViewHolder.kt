/*
 * Acts both as the form's view-holder factory for the job-products field and as the product
 * selection listener of each holder it creates. create inflates the compact or full layout and
 * passes this object in as the listener. As a result, pick and view-more taps both return here and
 * are forwarded unchanged to the callback.
 */
package jobproduct

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.FormItemViewHolder
import app.inventory.LookupProduct
import app.products.form.FormProductsViewHolder
import app.products.form.ProductSelectionListener
import app.R
import formfactory.FormViewHolderFactoryContract

/**
 * Rows of the job-products lookup field (type 2004): the products row, whose pick and view-more
 * taps both go to the callback with the products picked so far.
 */
class JobProductViewHolder(private val callback: JobProductCallback, private val compact: Boolean) :
    FormViewHolderFactoryContract, ProductSelectionListener {

    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder {
        // The same compact flag picks the layout and is also handed to FormProductsViewHolder, so
        // the two always agree.
        val layout = if (compact) R.layout.list_view_form_product_field_compact else R.layout.list_view_form_product_field
        return FormProductsViewHolder(LayoutInflater.from(context).inflate(layout, parent, false), adapter, this, compact)
    }

    override fun onPickProductClicked(position: Int, formItem: FormItem<*>, selectedProducts: ArrayList<LookupProduct>) =
        callback.onJobProductsClick(position, formItem, selectedProducts)

    /**
     * This forwards exactly as onPickProductClicked does, so the callback cannot tell the two taps
     * apart.
     */
    override fun onViewMoreClicked(position: Int, formItem: FormItem<*>, selectedProducts: ArrayList<LookupProduct>) =
        callback.onJobProductsClick(position, formItem, selectedProducts)
}
