/*
 * Binds a paged list of notes. createItemViewHolder inflates the customerItem layout into a
 * CustomerItemViewHolder, and bindItemViewHolder gives that binding the note and its creator.
 */
package app.customers.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.CustomerItemBinding
import estimate.DorvaVanNote
import app.resources.ids2.DorvaVanLayoutIds
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter

/**
 * Lists DorvaVanNote items, one customerItem row each.
 */
class CustomerListAdapter : PagedRecyclerAdapter<DorvaVanNote>() {

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder coming from createItemViewHolder below.
        val viewHolder = holder as CustomerItemViewHolder
        viewHolder.binding.note = getItem(position)
        // The creator is set as its own binding variable, next to the whole note.
        viewHolder.binding.createdBy = getItem(position).createdBy
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            DorvaVanLayoutIds.customerItem,
            parent,
            false
        )

        // Works only while customerItem inflates to CustomerItemBinding; any other binding throws
        // ClassCastException.
        return CustomerItemViewHolder(binding as CustomerItemBinding)
    }

}
