/*
 * Shows a dated group of invoices as one card: a title built from selectedDateTitle, up to
 * visibleLimit invoice rows inflated into footerRow, and a button counting the hidden rest. Each
 * row repeats the layout of a single invoice card and reports taps through OnInvoiceClickListener.
 * The button calls the optional OnMoreClickListener. bind compares what it is about to show with
 * what the binding last showed, and only on a difference clears and rebuilds the rows, margins and
 * button.
 */
package app.dashboard.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.CardTextBinding2
import app.binding.ListCardBinding
import app.common.DateUtils2
import app.dashboard.R
import app.waveform.DimensionUtils
import app.pricing.PriceFormatter
import com.xwray.groupie.Item
import com.xwray.groupie.databinding.BindableItem
import invoice.Invoice

class InvoiceListItem(private val invoices: List<Invoice>, private val currencyCode: String?, private val listener: OnInvoiceClickListener,
                      private val moreListener: OnMoreClickListener?, private val selectedDateTitle: String, private val mode: Int, private val visibleLimit: Int,
                      private val withPadding: Boolean) : BindableItem<ListCardBinding>() {
    /**
     * moreListener may be null, in which case tapping the button does nothing.
     */
    private fun onMoreClick(view: View?) {
        moreListener?.onClick()
    }

    /**
     * A fresh row is inflated with no parent on each rebuild, so rows are never reused between
     * binds; position is not read.
     */
    private fun createInvoiceView(binding: ListCardBinding, invoice: Invoice, position: Int): View {
        val viewBinding = CardTextBinding2.inflate(LayoutInflater.from(binding.root.context))
        viewBinding.textThird.text = invoice.getCustomerName()
        viewBinding.textSecond.text = PriceFormatter.formatPrice(currencyCode, viewBinding.root.context, invoice.total)
        // The heading follows the same rule as a single invoice card: mode 0 shows the invoice
        // date, other values the due date. A throw while formatting either date leaves just "#"
        // plus the number.
        try {
            val invoiceDate = DateUtils2.formatUtcAsDate(invoice.invoiceDate)
            val dueDate = DateUtils2.formatUtcAsDate(invoice.dueDate)
            if (mode == 0) viewBinding.textFirst.text = viewBinding.root.context.resources.getString(R.string.invoice_number_with_date, invoice.invoiceNo.toString(), invoiceDate) else viewBinding.textFirst.text = viewBinding.root.context.resources.getString(R.string.invoice_number_with_due_date, invoice.invoiceNo.toString(), dueDate)
        } catch (e: Exception) {
            viewBinding.textFirst.text = "#" + invoice.invoiceNo
        }
        viewBinding.card.setOnClickListener { view: View? -> onInvoiceClick(invoice, view) }
        return viewBinding.root
    }

    private fun onInvoiceClick(invoice: Invoice, view: View?) {
        listener.onInvoiceClick(invoice)
    }

    override fun bind(viewBinding: ListCardBinding, position: Int) {
        // Only the first visibleLimit invoices are shown; the rest are reachable through the more button
        val list = if (invoices.size > visibleLimit) invoices.take(visibleLimit) else invoices
        val titleText = viewBinding.root.context.resources.getString(R.string.invoices_for_date, selectedDateTitle)
        // Example: 7 invoices with visibleLimit 5 give rows for the first 5 and a button text
        // built from the count 2. With 5 or fewer invoices there is no text and the button is
        // hidden.
        val moreText = if (invoices.size > visibleLimit) viewBinding.root.context.resources.getString(R.string.more_invoices_count, invoices.size - visibleLimit) else null
        // Rebuilds when the bound list differs by element equality, or the title or hidden count differs.
        // An equal list from another item keeps the earlier rows and their click handlers.
        if (viewBinding.items == null || viewBinding.items != list || viewBinding.emptyText.text?.toString() != titleText ||
            (moreText != null) != (viewBinding.button.visibility == View.VISIBLE) || (moreText != null && viewBinding.button.text?.toString() != moreText)) {
            viewBinding.items = list
            viewBinding.footerRow.removeAllViews()
            // withPadding gives the card a margin of 8 on every side, converted through
            // DimensionUtils.toPx, and sets the summary background. Without it the margins are
            // zero and the background is cleared, which undoes an earlier padded bind on a reused
            // view.
            if (withPadding) {
                val margin = DimensionUtils.toPx(viewBinding.root.context, 8f)
                val params = viewBinding.card.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(margin, margin, margin, margin)
                viewBinding.card.layoutParams = params
                viewBinding.summaryLayout.background = ContextCompat.getDrawable(viewBinding.root.context, R.drawable.bg_card_summary)
            } else {
                val params = viewBinding.card.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, 0, 0)
                viewBinding.card.layoutParams = params
                viewBinding.summaryLayout.background = null
            }
            viewBinding.emptyText.text = viewBinding.root.context.resources.getString(R.string.invoices_for_date, selectedDateTitle)
            // Both branches add the same rows; they differ only in showing and wiring the more
            // button.
            if (invoices.size > visibleLimit) {
                list.forEachIndexed { index: Int, invoice: Invoice -> viewBinding.footerRow.addView(createInvoiceView(viewBinding, invoice, index)) }
                viewBinding.button.visibility = View.VISIBLE
                viewBinding.button.text = viewBinding.root.context.resources.getString(R.string.more_invoices_count, invoices.size - visibleLimit)
                viewBinding.button.setOnClickListener { view: View? -> onMoreClick(view) }
            } else {
                list.forEachIndexed { index: Int, invoice: Invoice -> viewBinding.footerRow.addView(createInvoiceView(viewBinding, invoice, index)) }
                viewBinding.button.visibility = View.GONE
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_invoices_due_today
    }

    /**
     * Identity compares the whole invoice list by element equality, so adding or removing any
     * invoice makes a different item.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is InvoiceListItem) {
            other.invoices == invoices
        } else super.isSameAs(other)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is InvoiceListItem) {
           // Two InvoiceListItems match when the shown data is equal.
           other.invoices == invoices && other.selectedDateTitle == selectedDateTitle && other.visibleLimit == visibleLimit &&
               other.mode == mode && other.withPadding == withPadding && other.currencyCode == currencyCode
        } else super.hasSameContentAs(other)
    }

    /**
     * Receives the invoice of the tapped row; each row passes its own non-null invoice.
     */
    interface OnInvoiceClickListener {
        fun onInvoiceClick(invoice: Invoice?)
    }

    interface OnMoreClickListener {
        fun onClick()
    }
}
