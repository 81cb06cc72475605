/*
 * Shows Estimate records from a paged list as data-bound rows. createItemViewHolder inflates the
 * row layout and wraps its binding in a CustomerViewHolder. bindItemViewHolder fills that binding
 * for each position with three pieces: a number label, the formatted expiry date and the formatted
 * total. When headerSuffix is set, the total is wrapped in a string resource together with that
 * suffix.
 */
package app.customer.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FlexSummaryBinding
import app.common.DateUtils2
import formatting.DateFormats
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.resources.LayoutRes
import app.resources.StringRes
import estimate.Estimate
import java.text.ParseException

/**
 * Customer List Adapter
 */
class CustomerListAdapter(private val headerSuffix: String?) : PagedRecyclerAdapter<Estimate>() {

    /**
     * The cast to CustomerViewHolder only succeeds because every row holder comes from
     * createItemViewHolder below.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CustomerViewHolder
        val binding = vh.binding
        binding.setSummary(getItem(position))
        val prefix = getItem(position).prefix
        // A prefix of "Q-" with estimateNo 12 gives "#Q-12", while a null or blank prefix gives
        // "#12".
        binding.labelText.text = if (prefix.isNullOrBlank()) "#" + getItem(position).estimateNo else "#" + getItem(position).prefix + getItem(position).estimateNo
        try {
            binding.amountText.text = DateUtils2.formatUtcAsLocalDate(getItem(position).expiryDate)
        } catch (e: ParseException) {
            // an unparseable date clears the text
            binding.amountText.text = ""
        }
        // With a null or empty headerSuffix the formatted total is shown alone; otherwise the
        // suffix and then the total are passed as format arguments to StringRes.headerFormat.
        if (headerSuffix.isNullOrEmpty()) {
            binding.statusText.text = DateFormats.amountFormat.format(getItem(position).total)
        } else {
            binding.statusText.text = vh.binding.root.context.resources.getString(StringRes.headerFormat,
                headerSuffix, DateFormats.amountFormat.format(getItem(position).total))
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Inflated with attachToParent false because RecyclerView adds the row view to its parent
        // itself.
        val binding = DataBindingUtil.inflate<FlexSummaryBinding>(LayoutInflater.from(parent.context),
                LayoutRes.customerListItem,
                parent,
                false)
        return CustomerViewHolder(binding)
    }

    /**
     * Keeps the binding so bindItemViewHolder can reach the row's views directly.
     */
    inner class CustomerViewHolder internal constructor(val binding: FlexSummaryBinding) : ItemViewHolder(binding.root)
}
