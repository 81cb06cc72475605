/*
 * Builds a form row on request by inflating the note summary layout under the given parent and
 * wrapping it in a FormTextViewHolder. The holder gets the adapter and the callback passed at
 * construction, so every holder reports clicks to that one callback.
 */
package form.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding9.NoteSummaryCopyBaseBinding
import app.form.adapter.FormAdapter
import formfactory.FormViewHolderFactoryContract
import app.form.holder.FormItemViewHolder
import app.form.res.LayoutIds

class FormViewHolderFactory(private val callback: FormCallback) : FormViewHolderFactoryContract {

    override fun create(
        context: Context,
        parent: ViewGroup,
        adapter: FormAdapter
    ): FormItemViewHolder {
        // False leaves the view unattached, and the parent only supplies layout parameters.
        val binding: NoteSummaryCopyBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.noteSummaryCopyBase,
            parent,
            false
        )
        // The holder casts each bound item to TextFormItem, so only those items may use this
        // factory.
        return FormTextViewHolder(binding, adapter, callback)
    }
}
