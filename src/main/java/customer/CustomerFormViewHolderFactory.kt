/*
 * Builds the row holder for the customer lookup field by inflating the note summary layout and
 * wrapping it in a CustomerFormViewHolder that reports taps to the given callback.
 */
package customer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding9.NoteSummaryCopyBaseBinding
import app.form.adapter.FormAdapter
import app.form.holder.FormItemViewHolder
import app.form.res.LayoutIds
import formfactory.FormViewHolderFactoryContract

/** Rows of the customer lookup field (type 2001); every row shares the one callback. */
class CustomerFormViewHolderFactory(private val callback: DateSelectionListener) : FormViewHolderFactoryContract {

    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder {
        // Passing false leaves attaching the row to the list, so parent only supplies the layout
        // params.
        val binding: NoteSummaryCopyBaseBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.noteSummaryCopyBase, parent, false)
        return CustomerFormViewHolder(binding, adapter, callback)
    }
}
