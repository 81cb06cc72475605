/*
 * Shows invoices from a paged list as list rows. createItemViewHolder inflates the row layout into
 * a ContactTagsBinding wrapped by InvoiceItemViewHolder. bindItemViewHolder fills that binding for
 * the invoice at a position with its number and optional prefix, its due date as a local date, and
 * its formatted total. The search text is fixed for the adapter's life; when it is non-empty, it
 * is put into the total through a string resource.
 */
package app.injection4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding5.ContactTagsBinding
import app.common.DateUtils2
import formatting.DateFormats
import invoice.Invoice
import java.text.ParseException
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import res.LayoutIds
import res.StringIds

class InvoiceListAdapter(private val searchText: String?) : PagedRecyclerAdapter<Invoice>() {

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds only for holders made by createItemViewHolder; any other holder type
        // throws ClassCastException.
        val itemViewHolder = holder as InvoiceItemViewHolder
        val binding = itemViewHolder.binding
        binding.setContact(getItem(i))

        // A null or blank prefix is skipped: prefix "INV-" with number 42 gives "#INV-42", and no
        // prefix gives "#42".
        binding.priceText.text =
                if (getItem(i).prefix.isNullOrBlank()) "#${getItem(i).invoiceNo}"
                else "#${getItem(i).prefix}${getItem(i).invoiceNo}"
        try {
            binding.dateText.text = DateUtils2.formatUtcAsLocalDate(getItem(i).dueDate)
        } catch (e: ParseException) {
            // An unparsable date clears the date text
            binding.dateText.text = ""
        }

        // Both branches format the total with the same shared amount format; only the wrapping
        // string differs.
        if (searchText.isNullOrEmpty()) {
            binding.feeText.setText(DateFormats.amountFormat.format(getItem(i).total))
        } else {
            binding.feeText.setText(
                binding.root.context.resources.getString(
                    StringIds.prefixedAmount,
                    searchText,
                    DateFormats.amountFormat.format(getItem(i).total)
                )
            )
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, i: Int): ItemViewHolder {
        val root: ContactTagsBinding? = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutIds.invoiceListItem,
            parent,
            false
        )
        // Inflation does not attach the row to the parent, leaving that to the RecyclerView.
        return InvoiceItemViewHolder(root as ContactTagsBinding)
    }
}
