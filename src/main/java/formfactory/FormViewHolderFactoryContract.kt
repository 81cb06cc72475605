package formfactory

import android.content.Context
import android.view.ViewGroup
import app.form.adapter.FormAdapter
import app.form.holder.FormItemViewHolder

/** Makes the view holder of one form field type; a [FormAdapter] keeps one per view type. */
interface FormViewHolderFactoryContract {
    fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder
}
