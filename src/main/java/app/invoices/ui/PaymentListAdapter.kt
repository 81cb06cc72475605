/*
 * Binds a whole list of invoice payments into one payment_list view. For each payment it inflates
 * a payment item row, fills in the mode, the reference number, who recorded it and when, and the
 * amount. It then appends that row to the payments layout. Rows are built anew on every bind
 * rather than reused.
 */
package app.invoices.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import java.text.ParseException
import androidx.core.view.isVisible
import app.binding5.PaymentItemBinding
import app.binding5.PaymentListBinding
import app.common.DateUtils2
import app.invoices.R
import app.money.MoneyUtils
import adapter.BaseBindingAdapter
import invoice.InvoicePayment

class PaymentListAdapter(
    private val context: Context,
    private val currencyLabel: String?,
    private val payments: List<InvoicePayment>
) : BaseBindingAdapter<PaymentListBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.payment_list
    }

    public override fun bindItem(viewBinding: PaymentListBinding, position: Int) {
        // Clearing first stops a rebind from adding the same payments twice. An empty list leaves
        // the layout empty.
        viewBinding.paymentsLayout.removeAllViews()
        payments.forEach {
            // The row is inflated without a parent, so it is attached only by the addView at the
            // end of the loop.
            val paymentItemBinding = PaymentItemBinding.inflate(LayoutInflater.from(context), null, false)

            val paymentMode = it.paymentMode?.paymentTermName

            // A null or blank mode hides its line and clears its text. The reference number below
            // follows the same rule.
            if (paymentMode.isNullOrBlank()) {
                paymentItemBinding.textPaymentMode.isVisible = false
                paymentItemBinding.textPaymentMode.text = ""
            } else {
                paymentItemBinding.textPaymentMode.isVisible = true
                paymentItemBinding.textPaymentMode.text = paymentMode
            }

            val referenceNo = it.paymentReferenceNo

            if (referenceNo.isNullOrBlank()) {
                paymentItemBinding.textPaymentReferenceNo.isVisible = false
                paymentItemBinding.textPaymentReferenceNo.text = ""
            } else {
                paymentItemBinding.textPaymentReferenceNo.isVisible = true
                paymentItemBinding.textPaymentReferenceNo.text = paymentItemBinding.root.context.getString(
                    R.string.payment_reference_no,
                    it.paymentReferenceNo
                )
            }

            // Falls back to the creation time when no payment date is set
            it.paymentDate?.let { paymentDate ->
                val name = it.doneBy?.fullName ?: ""
                val shownDate = try {
                    // The UTC timestamp is parsed and shown as a local date; if parsing fails, the
                    // raw string is shown. The fallback branch below does the same with the
                    // creation time, and a missing recorder gives an empty name.
                    DateUtils2.formatLocalDate(DateUtils2.utcDateTimeFormat.parse(paymentDate))
                } catch (e: ParseException) {
                    paymentDate
                }
                paymentItemBinding.textPaymentDoneBy.text = context.getString(R.string.payment_done_by, name, shownDate)
            } ?: run {
                val name = it.doneBy?.fullName ?: ""
                paymentItemBinding.textPaymentDoneBy.text =
                    context.getString(R.string.payment_done_by, name, try {
                        DateUtils2.formatLocalDate(DateUtils2.utcDateTimeFormat.parse(it.createdAt))
                    } catch (e: ParseException) {
                        it.createdAt
                    })
            }

            // Without a currency label, the bare formatted amount is shown. Otherwise the label is
            // added through currency_amount.
            if (currencyLabel.isNullOrEmpty()) paymentItemBinding.textPaymentAmount.text =
                MoneyUtils.PRICE_FORMAT.format(it.amount).toString()
            else paymentItemBinding.textPaymentAmount.text = context.getString(
                R.string.currency_amount,
                currencyLabel,
                MoneyUtils.PRICE_FORMAT.format(it.amount)
            )

            viewBinding.paymentsLayout.addView(paymentItemBinding.root)
        }
    }

    override fun createViewBinding(view: View): PaymentListBinding {
        return PaymentListBinding.bind(view)
    }
}
