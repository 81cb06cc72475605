/*
 * Inflates the summary layout through data binding and wraps it in a FormItemViewHolder. The same
 * callback is handed to every holder this factory creates.
 */
package app.forms

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding9.SummaryBinding2
import app.form.adapter.FormAdapter
import formfactory.FormViewHolderFactoryContract

class FormItemViewHolderFactory(private val callback: FormItemClickListener) : FormViewHolderFactoryContract {

    override fun create(context: Context,
                                  parent: ViewGroup,
                                  formAdapter: FormAdapter): FormItemViewHolder {

        // attachToRoot is false because the parent list attaches the row view itself.
        val binding = DataBindingUtil.inflate<SummaryBinding2>(LayoutInflater.from(context),
                R.layout.summary, parent, false)

        return FormItemViewHolder(binding, formAdapter, callback)
    }
}
