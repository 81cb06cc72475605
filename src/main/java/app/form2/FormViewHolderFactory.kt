/*
 * Every call builds a row the same way. It inflates the summary bar layout, casts the binding to
 * SummaryBarBinding, and wraps it in a FormTextViewHolder that reports taps to the listener given
 * at construction.
 */
package app.form2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding9.SummaryBarBinding
import app.form.adapter.FormAdapter
import formfactory.FormViewHolderFactoryContract
import app.form.holder.FormItemViewHolder
import app.layouts.form.LayoutIds

class FormViewHolderFactory(private val callback: FormItemClickListener) : FormViewHolderFactoryContract {

    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder {

        val view = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), LayoutIds.summaryBar, parent, false) as SummaryBarBinding
        return FormTextViewHolder(view, adapter, callback)
    }

}
