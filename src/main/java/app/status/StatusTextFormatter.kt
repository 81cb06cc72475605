/*
 * Formats estimate statuses for TextViews in two ways: a sentence naming the user with that name
 * highlighted, and a short label on a coloured status background. Both match the status string
 * exactly against EstimateStatus values. They treat unknown values differently: the sentence form
 * embeds the raw status, while the label form falls back to the draft label and neutral style.
 */
package app.status

import android.widget.TextView
import app.waveform.DimensionUtils
import app.resources.ids2.Asset
import app.resources.ids2.AttachmentChooserListener
import app.resources.ids2.R
import estimate.EstimateStatus

object StatusTextFormatter {

    @JvmStatic
    fun bindStatusWithUsername(textView: TextView, status: String, username: String) {
        // CANCELED and REQUEST_CHANGE have no branch here, so they take the union string built
        // from the username and the raw status value.
        val result = when (status) {
            EstimateStatus.DRAFT.value -> {
                textView.context.getString(R.string.estimate_status_text_draft, username)
            }
            EstimateStatus.AWAIT_RESPONSE.value -> {
                textView.context.getString(R.string.estimate_status_text_awaiting_response, username)
            }
            EstimateStatus.APPROVED.value -> {
                textView.context.getString(R.string.estimate_status_text_approved, username)
            }
            EstimateStatus.DECLINED.value -> {
                textView.context.getString(R.string.estimate_status_text_declined, username)
            }
            EstimateStatus.ARCHIVED.value -> {
                textView.context.getString(R.string.estimate_status_text_archived, username)
            }
            else -> {
                textView.context.getString(R.string.estimate_status_text_union, username, status)
            }
        }
        textView.text = DimensionUtils.highlightText(textView.context, result, username)
    }

    @JvmStatic
    fun bindEstimateStatus(view: TextView, estimateStatus: String) {
        val (text, statusStyle) = when (estimateStatus) {
            EstimateStatus.DRAFT.value -> {
                view.context.resources.getString(R.string.draft) to AttachmentChooserListener.neutral
            }
            EstimateStatus.AWAIT_RESPONSE.value -> {
                view.context.resources.getString(R.string.estimate_status_awaiting_response) to AttachmentChooserListener.pending
            }
            // APPROVED and DECLINED read as accepted and rejected; DECLINED and CANCELED share the
            // negative style.
            EstimateStatus.APPROVED.value -> {
                view.context.resources.getString(R.string.accepted) to AttachmentChooserListener.positive
            }
            EstimateStatus.DECLINED.value -> {
                view.context.resources.getString(R.string.rejected) to AttachmentChooserListener.negative
            }
            EstimateStatus.ARCHIVED.value -> {
                view.context.resources.getString(R.string.archived) to AttachmentChooserListener.archived
            }
            EstimateStatus.CANCELED.value -> {
                view.context.resources.getString(R.string.cancelled) to AttachmentChooserListener.negative
            }
            // REQUEST_CHANGE is the only status here with its own changeRequested style.
            EstimateStatus.REQUEST_CHANGE.value -> {
                view.context.resources.getString(R.string.estimate_status_change_requested) to AttachmentChooserListener.changeRequested
            }
            else -> {
                // Any unmatched string shows as a draft, unlike the sentence form above.
                view.context.resources.getString(R.string.draft) to AttachmentChooserListener.neutral
            }
        }
        view.text = text
        DimensionUtils.setStatusBackground(view, Asset.statusBackground, statusStyle)
    }
}
