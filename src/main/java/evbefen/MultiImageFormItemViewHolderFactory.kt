/*
 * Builds this form item's row by inflating ScrollableDetailsBinding with the parent's layout
 * params. attachToRoot is false, so attaching is left to the caller. The view is wrapped in
 * MultiImageFormItemViewHolder.
 */
package evbefen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.form.adapter.FormAdapter
import app.form.holder.FormItemViewHolder
import app.ui.binding7.ScrollableDetailsBinding
import formfactory.FormViewHolderFactoryContract

class MultiImageFormItemViewHolderFactory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder {
        val binding = ScrollableDetailsBinding.inflate(LayoutInflater.from(context), parent, false)
        return MultiImageFormItemViewHolder(binding, adapter)
    }
}
