/*
 * List row that shows a title and, only when a listener is supplied, a tappable add control that
 * calls that listener.
 */
package app.ui.items

import android.view.View
import app.databinding3.AddAddressBinding
import app.resources.ids2.DorvaVanLayoutIds
import adapter.BaseBindingAdapter

class AddAddressItem(
    private val title: String,
    private val listener: OnAddClickListener? = null
) : BaseBindingAdapter<AddAddressBinding>() {

    interface OnAddClickListener {
        fun onAddClick()
    }

    override fun bind(viewHolder: AddAddressBinding, position: Int) {
        viewHolder.textTitle.text = title
        // The default null listener hides the add control, and the explicit GONE also resets a
        // reused row that showed it before.
        if (listener != null) {
            viewHolder.textAdd.visibility = View.VISIBLE
            viewHolder.textAdd.setOnClickListener { notifyAddClick(this) }
        } else {
            viewHolder.textAdd.visibility = View.GONE
        }
    }

    override fun initializeViewBinding(view: View): AddAddressBinding {
        return AddAddressBinding.bind(view)
    }

    override fun getLayout(): Int {
        return DorvaVanLayoutIds.itemAddAddress
    }

    /**
     * This is only invoked from the click handler set in bind, where the listener was non-null.
     */
    private fun notifyAddClick(addAddressItem: AddAddressItem) {
        addAddressItem.listener?.onAddClick()
    }
}
