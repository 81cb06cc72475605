/*
 * Turns an invoice or estimate status string into display text on a TextView. setStatusText picks
 * a per-status string resource that embeds the username, and runs the result through
 * formatWithName with that username. setEstimateStatusText maps the status to a label and color
 * pair and applies the color to the view's dot drawable. Both match against InvoiceStatus values
 * by plain string equality and keep no state, so they can be called on every bind.
 */
package app.billing

import android.widget.TextView
import app.waveform.formatWithName
import app.waveform.setCircleColor
import app.resources.ids2.ColorResources
import app.resources.ids2.StringResources
import billingresources.DrawableIds
import billingresources.StringIds
import invoice.InvoiceStatus

object StatusTextFormatter {

    @JvmStatic
    fun setStatusText(textView: TextView, status: String, username: String) {

        // Five statuses have their own sentence; any other value, such as a partially paid or
        // cancelled status, uses a generic resource that also includes the raw status string.
        val text = when (status) {
            InvoiceStatus.DRAFT.value -> textView.context.getString(StringIds.DRAFT_BY_USER, username)
            InvoiceStatus.AWAIT_PAYMENT.value -> textView.context.getString(
                StringIds.AWAIT_PAYMENT_BY_USER,
                username
            )
            InvoiceStatus.PAID.value -> textView.context.getString(StringIds.PAID_BY_USER, username)
            InvoiceStatus.BAD_DEBT.value -> textView.context.getString(StringIds.BAD_DEBT_BY_USER, username)
            InvoiceStatus.ARCHIVED.value -> textView.context.getString(StringIds.ARCHIVED_BY_USER, username)
            else -> textView.context.getString(StringIds.STATUS_FOR_USER, username, status)
        }
        textView.setText(
            formatWithName(
                textView.context,
                text,
                username
            )
        )
    }

    @JvmStatic
    fun setEstimateStatusText(
        view: TextView, estimateStatus: String){
        // Unlike setStatusText, this also handles partially paid and cancelled. Bad debt reuses
        // the cancelled color, and an unrecognized status falls back to the draft label and color,
        // so it looks like a draft.
        val (value: String, color: Int) = when {
            estimateStatus == InvoiceStatus.DRAFT.value -> {
                (view.context.resources.getString(StringResources.DRAFT)) to ColorResources.DRAFT
            }
            estimateStatus == InvoiceStatus.AWAIT_PAYMENT.value -> {
                view.context.resources.getString(StringResources.AWAIT_PAYMENT) to ColorResources.AWAIT_PAYMENT
            }
            estimateStatus == InvoiceStatus.PARTIALLY_PAID.value -> {
                view.context.resources.getString(StringResources.PARTIALLY_PAID) to ColorResources.PARTIALLY_PAID
            }
            estimateStatus == InvoiceStatus.CANCELED.value -> {
                view.context.resources.getString(StringResources.CANCELLED) to ColorResources.CANCELED
            }
            estimateStatus == InvoiceStatus.PAID.value -> {
                view.context.resources.getString(StringResources.PAID) to ColorResources.PAID
            }
            estimateStatus == InvoiceStatus.BAD_DEBT.value -> {
                view.context.resources.getString(StringResources.BAD_DEBT) to ColorResources.CANCELED
            }
            estimateStatus == InvoiceStatus.ARCHIVED.value -> {
                view.context.resources.getString(StringResources.ARCHIVED) to ColorResources.ARCHIVED
            }
            else -> {
                (view.context.resources.getString(StringResources.DRAFT)) to ColorResources.DRAFT
            }
        }
        view.setText(value)

        // The color chosen above tints the dot drawable shown alongside the label.
        view.setCircleColor(DrawableIds.DOT, color)
    }

}
