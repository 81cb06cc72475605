/*
 * Builds this form item's row by inflating TextInputFormBinding with the parent's layout params.
 * attachToRoot is false, so attaching is left to the caller. The view is wrapped in
 * NumberInputFormItemViewHolder.
 */
package evbefen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.form.adapter.FormAdapter
import app.form.holder.FormItemViewHolder
import app.ui.binding7.TextInputFormBinding
import formfactory.FormViewHolderFactoryContract

class NumberInputFormItemViewHolderFactory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder {
        val binding = TextInputFormBinding.inflate(LayoutInflater.from(context), parent, false)
        return NumberInputFormItemViewHolder(binding, adapter)
    }
}
