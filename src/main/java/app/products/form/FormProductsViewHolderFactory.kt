/*
 * Creates FormProductsViewHolder instances for a FormAdapter. It inflates the compact or regular
 * product field layout according to the compact flag and passes the same flag and callback to
 * every holder.
 */
package app.products.form

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.form.adapter.FormAdapter
import formfactory.FormViewHolderFactoryContract
import app.form.holder.FormItemViewHolder

class FormProductsViewHolderFactory(private val callback: ProductSelectionListener, private val compact: Boolean) : FormViewHolderFactoryContract {

    /**
     * Inflating with attachToRoot false applies the parent's layout params but leaves attaching
     * the view to the adapter.
     */
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder {
        val holderLayout = if (compact) R.layout.list_view_form_product_field_compact else R.layout.list_view_form_product_field
        val parentView = LayoutInflater.from(context).inflate(holderLayout, parent, false)
        return FormProductsViewHolder(parentView, adapter, callback, compact)
    }
}
