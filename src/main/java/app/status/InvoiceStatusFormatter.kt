/*
 * Turns an invoice status string into a localized label and a style constant. It writes the label
 * to a TextView and applies the matching status background. Each InvoiceStatus value is compared
 * by exact string equality, so any other string, including a different casing, falls back to the
 * draft label and neutral style.
 */
package app.status

import android.widget.TextView
import app.waveform.DimensionUtils
import app.resources.ids2.AttachmentChooserListener
import app.resources.ids2.Asset
import app.resources.ids2.R
import invoice.InvoiceStatus

object InvoiceStatusFormatter {

    @JvmStatic
    fun bindInvoiceStatus(view: TextView, estimateStatus: String) {
        val (text, statusStyle) = when (estimateStatus) {
            InvoiceStatus.DRAFT.value -> {
                view.context.resources.getString(R.string.draft) to
                        AttachmentChooserListener.neutral
            }
            InvoiceStatus.AWAIT_PAYMENT.value -> {
                view.context.resources.getString(R.string.invoice_status_await_payment) to
                        AttachmentChooserListener.pending
            }
            InvoiceStatus.PARTIALLY_PAID.value -> {
                view.context.resources.getString(R.string.invoice_status_partially_paid) to
                        AttachmentChooserListener.partial
            }
            // Cancelled and bad-debt share the negative style and differ only in label.
            InvoiceStatus.CANCELED.value -> {
                view.context.resources.getString(R.string.cancelled) to
                        AttachmentChooserListener.negative
            }
            InvoiceStatus.PAID.value -> {
                view.context.resources.getString(R.string.invoice_status_paid) to
                        AttachmentChooserListener.positive
            }
            InvoiceStatus.BAD_DEBT.value -> {
                view.context.resources.getString(R.string.invoice_status_bad_debt) to
                        AttachmentChooserListener.negative
            }
            InvoiceStatus.ARCHIVED.value -> {
                view.context.resources.getString(R.string.archived) to
                        AttachmentChooserListener.archived
            }
            else -> {
                // This fallback mirrors the DRAFT branch, so on screen an unrecognised status
                // cannot be told apart from a draft.
                view.context.resources.getString(R.string.draft) to
                        AttachmentChooserListener.neutral
            }
        }

        view.text = text
        DimensionUtils.setStatusBackground(view, Asset.statusBackground, statusStyle)
    }
}
