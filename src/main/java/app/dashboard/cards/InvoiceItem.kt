/*
 * Renders one invoice as a tappable card row: the customer name, the total formatted in the given
 * currency, and a heading with the invoice number plus either its invoice date or its due date.
 * Tapping the card hands the invoice to OnInvoiceClickListener.
 */
package app.dashboard.cards

import android.view.View
import app.binding.CardTextBinding2
import app.common.DateUtils2
import app.dashboard.R
import app.pricing.PriceFormatter
import com.xwray.groupie.Item
import com.xwray.groupie.databinding.BindableItem
import invoice.Invoice

class InvoiceItem(private val invoice: Invoice, private val currencyCode: String?, private val listener: OnInvoiceClickListener,
                  private val mode: Int) : BindableItem<CardTextBinding2>() {
    private fun onInvoiceClick(view: View?) {
        listener.onInvoiceClick(invoice)
    }

    override fun getLayout(): Int {
        return R.layout.item_quote_row_item
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is InvoiceItem) {
            other.invoice == invoice
        } else super.isSameAs(other)
    }

    /**
     * Identity is invoice equality, while content is compared only by invoiceUid, so content
     * counts as unchanged for as long as the uid matches.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is InvoiceItem) {
            other.invoice.invoiceUid == invoice.invoiceUid
        } else super.hasSameContentAs(other)
    }

    override fun bind(viewBinding: CardTextBinding2, position: Int) {
        viewBinding.textThird.text = invoice.getCustomerName()
        viewBinding.textSecond.text = PriceFormatter.formatPrice(currencyCode, viewBinding.root.context, invoice.total)
        // mode 0 picks the invoice date and any other value the due date. Both dates are formatted
        // before the choice, so an exception from either one drops the heading to "#" and the
        // number alone, for example "#42".
        try {
            val invoiceDate = DateUtils2.formatUtcAsDate(invoice.invoiceDate)
            val dueDate = DateUtils2.formatUtcAsDate(invoice.dueDate)
            if (mode == 0) viewBinding.textFirst.text = viewBinding.root.context.resources.getString(R.string.invoice_number_with_date, invoice.invoiceNo.toString(), invoiceDate) else viewBinding.textFirst.text = viewBinding.root.context.resources.getString(R.string.invoice_number_with_due_date, invoice.invoiceNo.toString(), dueDate)
        } catch (e: Exception) {
            viewBinding.textFirst.text = "#" + invoice.invoiceNo
        }
        viewBinding.card.setOnClickListener { view: View? -> onInvoiceClick(view) }
    }

    interface OnInvoiceClickListener {
        fun onInvoiceClick(invoice: Invoice?)
    }
}
