/*
 * Binds one invoice to a card row in the same way as the estimate row: its number with an optional
 * prefix, its due date, its total with an optional subtitle, and a card click that reports the
 * invoice uid.
 */
package dorvavan

import bindingitems.BindingItem
import common.formatUtcAsLocalDate
import databinding.InvoiceItemBinding
import formatting.DateFormats
import invoice.Invoice
import java.text.ParseException
import shared.R

class InvoiceItem(
        private val invoice: Invoice,
        private val listener: InvoiceListener?,
        private val subtitle: String?
) : BindingItem<InvoiceItemBinding>() {

    interface InvoiceListener {
        fun onInvoiceClick(invoiceUid: String)
    }

    override fun bind(viewBinding: InvoiceItemBinding, position: Int) {
        viewBinding.item = invoice
        // The invoice number goes into dateView, for example "#INV-7" for prefix "INV-" and number
        // 7, and the due date goes into amountView below.
        viewBinding.dateView.text = if (invoice.prefix.isNullOrBlank()) "#${invoice.invoiceNo}" else "#" + invoice.prefix + invoice.invoiceNo
        // A due date that fails to parse leaves amountView unchanged.
        try {
            viewBinding.amountView.text = invoice.dueDate.formatUtcAsLocalDate()
        } catch (ex: ParseException) {
            //do nothing
        }
        // An empty or null subtitle shows the total alone; otherwise SUBTITLE_FORMAT joins
        // subtitle and total.
        if (subtitle.isNullOrEmpty())
            viewBinding.statusView.text = DateFormats.decimalFormat.format(invoice.total)
        else viewBinding.statusView.text = viewBinding.root.context.resources.getString(R.string.SUBTITLE_FORMAT, subtitle, DateFormats.decimalFormat.format(invoice.total))


        // The handler is set only when a listener was given.
        listener?.let {
            viewBinding.card.setOnClickListener {
                listener.onInvoiceClick(invoice.invoiceUid)
            }
        }
    }

    override val layoutRes = R.layout.invoice_item
}
