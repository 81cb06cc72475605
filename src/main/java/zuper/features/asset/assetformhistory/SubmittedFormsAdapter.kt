/*
 * Binds each SubmittedForm of the paged list into an item_submitted_form row showing the form
 * name, the creation time and the submitter's full name. A tap on the name passes the submitter's
 * uid to the callback given at construction.
 */
package zuper.features.asset.assetformhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import submittedforms.SubmittedForm
import zuper.features.asset.R

/** The rows of the asset's form history: the form, who submitted it (a tap opens them) and when. */
class SubmittedFormsAdapter(private val onUserClick: (String) -> Unit) : PagedRecyclerAdapter<SubmittedForm>() {

    override fun createItemViewHolder(view: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(view.context).inflate(R.layout.item_submitted_form, view, false))

    /**
     * The row's views are looked up again on every bind rather than cached in the holder.
     */
    override fun bindItemViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val row = vh.itemView
        row.findViewById<TextView>(R.id.formName).text = item.formName
        row.findViewById<TextView>(R.id.submittedOn).text = item.createdAt
        row.findViewById<TextView>(R.id.submittedBy).apply {
            text = item.submittedBy?.fullName
            // The click uses the item captured at bind; with no submitter or no uid, the tap does
            // nothing.
            setOnClickListener { item.submittedBy?.userUid?.let(onUserClick) }
        }
    }
}
