package adapters

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

/**
 * Rows of an exposed dropdown (an AutoCompleteTextView used as a picker): every row stays listed
 * whatever text the field holds, since its filter never narrows the list.
 */
class DropdownAdapter(context: Context, layoutRes: Int, private val items: List<String>) :
    ArrayAdapter<String>(context, layoutRes, items) {

    private val noFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply {
                values = items
                count = items.size
            }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) =
            notifyDataSetChanged()
    }

    override fun getFilter(): Filter = noFilter
}
