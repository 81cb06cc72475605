/*
 * Renders each paged ReportItem as the platform's single-line list row, whose only text is a label
 * chosen from the item's type.
 */
package app.notification

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import report.ReportItem

/**
 * One row per notification: what it is about; bold while it is neither seen nor read.
 */
class NotificationAdapter : PagedRecyclerAdapter<ReportItem>() {

    override fun createItemViewHolder(view: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(view.context).inflate(android.R.layout.simple_list_item_1, view, false))

    override fun bindItemViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val text = vh.itemView.findViewById<TextView>(android.R.id.text1)
        // The type is matched exactly. Any string not listed here, such as a lower-case "job",
        // falls through to the generic label.
        text.setText(
            when (item.type) {
                "JOB" -> R.string.notification_type_job
                "TIMEOFF_REQUEST" -> R.string.notification_type_timeoff_request
                "TODO" -> R.string.notification_type_todo
                "BROADCAST" -> R.string.notification_type_broadcast
                else -> R.string.notification_type_other
            }
        )
        // Both styles are set on every bind because row views are reused. If only bold were set, a
        // recycled row would stay bold after it shows a seen or read item.
        text.setTypeface(null, if (item.isSeen || item.isRead) Typeface.NORMAL else Typeface.BOLD)
    }
}
