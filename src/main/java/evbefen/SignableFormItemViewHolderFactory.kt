/*
 * Builds this form item's row by inflating ExtendedCardBinding with the parent's layout params.
 * attachToRoot is false, so attaching is left to the caller. The view is wrapped in
 * SignableFormItemViewHolder.
 */
package evbefen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.form.adapter.FormAdapter
import app.form.holder.FormItemViewHolder
import app.ui.binding7.ExtendedCardBinding
import formfactory.FormViewHolderFactoryContract

class SignableFormItemViewHolderFactory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder {
        val binding = ExtendedCardBinding.inflate(LayoutInflater.from(context), parent, false)
        return SignableFormItemViewHolder(binding, adapter)
    }
}
