/*
 * Passes the binding's root view to FormItemViewHolder as the item view, and keeps the binding and
 * adapter in private fields.
 */
package app.form.holder

import androidx.databinding.ViewDataBinding
import app.form.adapter.FormAdapter

/**
 * A [FormItemViewHolder] for a data binding field
 */
abstract class BindingViewHolder<T : ViewDataBinding>(
        itemBinding: T,
        adapterA: FormAdapter) : FormItemViewHolder(itemBinding.root, adapterA) {
    private val binding: T = itemBinding
    private val formAdapter = adapterA
}
