/*
 * Paged RecyclerView adapter that shows DorvaVanStatusHistory items in CardItemBinding cards.
 * createItemViewHolder inflates the card and wraps it in an InvoiceViewHolder, and
 * bindItemViewHolder fills its bound fields.
 */
package notes.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding5.CardItemBinding
import app.invoices.ui.InvoiceViewHolder
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import estimate.DorvaVanStatusHistory
import noteresources.LayoutIds
import noteresources.StringIds

class NotesAdapter :
    PagedRecyclerAdapter<DorvaVanStatusHistory>() {

    /**
     * The holder is cast to InvoiceViewHolder, so only holders made by createItemViewHolder may
     * arrive here. The subtitle falls back to a string resource when doneBy or its name is null.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InvoiceViewHolder).binding.estimate = getItem(position)
        holder.binding.subtitle = getItem(position).doneBy?.fullName
            ?: holder.binding.root.context.getString(StringIds.fallbackName)
        holder.binding.title = getItem(position).doneBy?.profilePicture
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            DataBindingUtil.inflate<CardItemBinding>(
                LayoutInflater.from(parent.context),
                LayoutIds.cardItem,
                parent,
                false
            )
        return InvoiceViewHolder(view)
    }
}
