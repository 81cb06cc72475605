/*
 * Renders an invoice's progress as a step timeline inside this RelativeLayout: four step images
 * (itemDot, imgSent, imgPaid, itemInvoicePaid) joined by three connector views (line1, line2,
 * line3), all inflated from the Property2 binding. The only entry point, updateStatus, compares
 * the current status string with InvoiceStatus values and picks a done, pending, partial or void
 * drawable for each step and connector. For bad-debt, canceled and archived invoices it also reads
 * the status history, so the steps shown or removed with View.GONE depend on what the invoice went
 * through before. All state lives in the views themselves, and each call overwrites only the
 * properties its branch sets.
 */
package zuper.features.estimate_invoice_common.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import databinding.Property2
import res.AttachmentChooserListener
import res.Asset
import res.Job
import estimate.DorvaVanStatusHistory
import invoice.InvoiceStatus

/**
 * Compound view whose children come entirely from the Property2 layout, so every view it touches
 * is reached through binding.
 */
class InvoiceStatusView : RelativeLayout {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * view. The initializer runs during construction, which is why updateStatus can use binding at
     * any time after the view exists.
     */
    val binding: Property2 = Property2.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only the (Context, AttributeSet?) constructor is declared, which is the one LayoutInflater
     * uses when the view appears in XML. Code that creates it directly must pass an attrs
     * argument, which may be null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, -1)

    /**
     * Picks exactly one branch by comparing status with InvoiceStatus values, then sets drawables,
     * texts and visibility for that status. statusHistory is read only by the BAD_DEBT, CANCELED
     * and ARCHIVED branches. A null history counts as "no such earlier status", except in
     * ARCHIVED, where it makes the call change nothing.
     */
    fun updateStatus(
        status: String?,
        statusHistory: List<DorvaVanStatusHistory>?
    ) {
        // Kotlin == on a nullable String compares values and is null-safe. A null or unrecognised
        // status matches no case and falls through to the final else, which draws the same
        // timeline as DRAFT.
        if (status == InvoiceStatus.DRAFT.value) {
            // Draft: only the first step is done, and every later step and connector is pending.
            // Like the next four branches, it sets drawables and text but not visibility.
            binding.itemDot.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.itemInvoicePaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
            binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
        } else if (status == InvoiceStatus.AWAIT_PAYMENT.value) {
            // Awaiting payment: the second step is also done, so line1 becomes done while line2
            // and line3 stay pending.
            binding.itemDot.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.itemInvoicePaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
            binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
        } else if (status == InvoiceStatus.PAID.value) {
            // Paid: textPaid switches to the paid label, and steps up to imgPaid are done.
            // itemInvoicePaid stays pending here, as in every branch except ARCHIVED, which is the
            // only place it is set to done.
            binding.textPaid.text = context.resources.getString(Job.txt_invoice_paid_0)
            binding.itemDot.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.itemInvoicePaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
            binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
        } else if (status == InvoiceStatus.PARTIALLY_PAID.value) {
            // Partially paid: the third step and its incoming connector line2 use the partial
            // drawables instead of done, and textPaid shows the partial-paid label.
            binding.textPaid.text = context.resources.getString(Job.txt_invoice_partial_paid_0)
            binding.itemDot.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_partial))
            binding.itemInvoicePaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
            binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_partial)
            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
        } else if (status == InvoiceStatus.BAD_DEBT.value) {
            // Bad debt: the connector to the bad-debt step is always shown, while the paid step
            // appears only when the history proves a partial payment happened.
            binding.line3.visibility = View.VISIBLE
            // The elvis fallback turns a null history into false. For example, a history of
            // [AWAIT_PAYMENT, PARTIALLY_PAID] gives true and keeps the partial step, while null or
            // [AWAIT_PAYMENT] hides imgPaid, textPaid and line2.
            val containPartial = statusHistory?.any { status -> status.statusName == InvoiceStatus.PARTIALLY_PAID.value }
                ?: false
            if (containPartial) {
                binding.imgPaid.visibility = View.VISIBLE
                binding.textPaid.visibility = View.VISIBLE
                binding.line2.visibility = View.VISIBLE
                binding.textPaid.text = context.resources.getString(Job.txt_invoice_partial_paid_0)
                binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_partial))
            } else {
                binding.imgPaid.visibility = View.GONE
                binding.textPaid.visibility = View.GONE
                binding.line2.visibility = View.GONE
            }

            // The bad-debt step is made visible and always drawn with the void icon. This branch
            // and the ARCHIVED bad-debt entry are the only places imgBadDebt and textBadDebt are
            // shown.
            binding.imgBadDebt.visibility = View.VISIBLE
            binding.textBadDebt.visibility = View.VISIBLE
            binding.textBadDebt.text = context.resources.getString(Job.txt_invoice_bad_debt)
            binding.imgBadDebt.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_void))

            binding.itemDot.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.itemInvoicePaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
            // Both connectors after the sent step use the void drawable, whether or not line2 is
            // visible after the history check above.
            binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_void)
            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_void)
        } else if (status == InvoiceStatus.CANCELED.value) {
            // Canceled: the sent step and line1 are kept only if the invoice was ever awaiting
            // payment. With a null history, containAwaut is false and they are removed.
            val containAwaut = statusHistory?.any { status -> status.statusName == InvoiceStatus.AWAIT_PAYMENT.value }
                ?: false
            if (containAwaut) {
                binding.line1.visibility = View.VISIBLE
                binding.imgSent.visibility = View.VISIBLE
                binding.textSent.visibility = View.VISIBLE
            } else {
                binding.line1.visibility = View.GONE
                binding.imgSent.visibility = View.GONE
                binding.textSent.visibility = View.GONE
            }
            // Comparing the nullable any() result with == true maps a null history to GONE, so
            // line3 appears only when BAD_DEBT is in the history.
            binding.line3.visibility =
                if (statusHistory?.any { status -> status.statusName == InvoiceStatus.BAD_DEBT.value } == true) View.VISIBLE else View.GONE
            // The paid slot is reused to show the void state: its text becomes the _void string
            // and its image the void icon, while line2 becomes void.
            binding.textPaid.text = context.resources.getString(Job._void)
            binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_void))
            binding.itemDot.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.itemInvoicePaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
            binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_void)
            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
        } else if(status == InvoiceStatus.ARCHIVED.value){
            // run executes only for a non-null history, so an archived invoice with a null history
            // leaves every view as it was. Inside the block, the list is the receiver, which is
            // why the bare any call below works on it.
            statusHistory?.run {
                binding.itemDot.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
                binding.itemInvoicePaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
                // viewLine2 is set to done for every archived invoice with a history; no other
                // branch touches this view.
                binding.viewLine2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                // This line3 result only survives for histories of two entries or fewer. For
                // longer histories, the block below hides line3 and lets the per-entry branches
                // decide it again.
                binding.line3.visibility =
                    if (any { status -> status.statusName == InvoiceStatus.BAD_DEBT.value }) View.VISIBLE else View.GONE
                // The threshold counts entries of any status. For example, [DRAFT, ARCHIVED] (size
                // 2) takes the short path in the else, while [DRAFT, AWAIT_PAYMENT, ARCHIVED]
                // (size 3) rebuilds the timeline.
                if (statusHistory.size > 2) {
                    // Optional steps are hidden first so that only the entries found in the
                    // history turn them back on. imgBadDebt and textBadDebt can only come back
                    // through a BAD_DEBT entry.
                    binding.imgSent.visibility = View.GONE
                    binding.textSent.visibility = View.GONE
                    binding.line2.visibility = View.GONE
                    binding.line3.visibility = View.GONE
                    binding.imgBadDebt.visibility = View.GONE
                    binding.textBadDebt.visibility = View.GONE
                    // Rebuild the timeline from every status the invoice went through
                    statusHistory.forEach {
                        // Each entry is handled only by the branch for its own status name;
                        // entries such as DRAFT or ARCHIVED match nothing. Because every branch
                        // writes to shared views, a later matching entry overwrites what an
                        // earlier one set. For [AWAIT_PAYMENT, PAID, ARCHIVED], the PAID entry
                        // runs last and leaves line2 and line3 with done backgrounds, and line3
                        // gone because there is no BAD_DEBT.
                        if (it.statusName == InvoiceStatus.AWAIT_PAYMENT.value) {
                            if (statusHistory.any { status -> status.statusName == InvoiceStatus.PARTIALLY_PAID.value }) {
                                binding.textPaid.visibility = View.VISIBLE
                                binding.imgPaid.visibility = View.VISIBLE
                                binding.line2.visibility = View.VISIBLE
                                binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_partial)
                                binding.textPaid.text = context.resources.getString(Job.txt_invoice_partial_paid_0)
                                binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_partial))
                            } else {
                                binding.textPaid.visibility = View.GONE
                                binding.imgPaid.visibility = View.GONE
                                binding.line2.visibility = View.GONE
                            }
                            // This check runs after the partial-payment check and writes the same
                            // textPaid, imgPaid and line2 views. When PAID is present, the paid
                            // label and done drawables are what this entry leaves.
                            if (statusHistory.any { status -> status.statusName == InvoiceStatus.PAID.value }) {
                                binding.textPaid.visibility = View.VISIBLE
                                binding.imgPaid.visibility = View.VISIBLE
                                binding.line2.visibility = View.VISIBLE
                                binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                binding.textPaid.text = context.resources.getString(Job.txt_invoice_paid_0)
                                binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
                            } else {
                                binding.textPaid.visibility = View.GONE
                                binding.imgPaid.visibility = View.GONE
                                binding.line2.visibility = View.GONE
                            }
                            // Reaching an AWAIT_PAYMENT entry always restores the sent step and
                            // marks line1 done, undoing the hiding done before the loop.
                            binding.line1.visibility = View.VISIBLE
                            binding.imgSent.visibility = View.VISIBLE
                            binding.textSent.visibility = View.VISIBLE
                            binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
                            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                        } else if (it.statusName == InvoiceStatus.CANCELED.value) {
                            // A CANCELED entry reuses the paid slot as a void step, as in the live
                            // CANCELED branch. Here line3's background is done rather than
                            // pending, and it is visible only when BAD_DEBT is in the history.
                            binding.line2.visibility = View.VISIBLE
                            if (statusHistory.any { status -> status.statusName == InvoiceStatus.AWAIT_PAYMENT.value }) {
                                binding.imgSent.visibility = View.VISIBLE
                                binding.textSent.visibility = View.VISIBLE
                                binding.line1.visibility = View.VISIBLE
                            } else {
                                binding.imgSent.visibility = View.GONE
                                binding.textSent.visibility = View.GONE
                                binding.line1.visibility = View.GONE
                            }
                            binding.line3.visibility =
                                if (statusHistory.any { status -> status.statusName == InvoiceStatus.BAD_DEBT.value }) View.VISIBLE else View.GONE
                            binding.textPaid.visibility = View.VISIBLE
                            binding.imgPaid.visibility = View.VISIBLE
                            binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_void))
                            binding.textPaid.text = context.resources.getString(Job._void)
                            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                            binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_void)
                            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                        } else if (it.statusName == InvoiceStatus.BAD_DEBT.value) {
                            // A BAD_DEBT entry shows the bad-debt step with the void icon and
                            // makes line3 visible with a void background. The sent and partial
                            // steps reappear only when their own statuses occur anywhere in the
                            // history.
                            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_void)
                            binding.line3.visibility = View.VISIBLE
                            if (statusHistory.any { status -> status.statusName == InvoiceStatus.AWAIT_PAYMENT.value }) {
                                binding.imgSent.visibility = View.VISIBLE
                                binding.textSent.visibility = View.VISIBLE
                                binding.line1.visibility = View.VISIBLE
                            } else {
                                binding.imgSent.visibility = View.GONE
                                binding.textSent.visibility = View.GONE
                                binding.line1.visibility = View.GONE
                            }
                            if (statusHistory.any { status -> status.statusName == InvoiceStatus.PARTIALLY_PAID.value }) {
                                binding.imgPaid.visibility = View.VISIBLE
                                binding.textPaid.visibility = View.VISIBLE
                                binding.line2.visibility = View.VISIBLE
                                binding.textPaid.text = context.resources.getString(Job.txt_invoice_partial_paid_0)
                                binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_partial))
                                binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_partial)
                            } else {
                                binding.imgPaid.visibility = View.GONE
                                binding.textPaid.visibility = View.GONE
                                binding.line2.visibility = View.GONE
                            }
                            binding.textBadDebt.visibility = View.VISIBLE
                            binding.imgBadDebt.visibility = View.VISIBLE
                            binding.imgBadDebt.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_void))
                            binding.textBadDebt.text = context.resources.getString(Job.txt_invoice_bad_debt)

                            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_void)
                        } else if (it.statusName == InvoiceStatus.PAID.value) {
                            // A PAID entry shows the paid step and marks all three connectors
                            // done. line3 is still visible only if the history also contains
                            // BAD_DEBT.
                            binding.line2.visibility = View.VISIBLE
                            binding.line3.visibility =
                                if (statusHistory.any { status -> status.statusName == InvoiceStatus.BAD_DEBT.value }) View.VISIBLE else View.GONE
                            binding.textPaid.visibility = View.VISIBLE
                            binding.imgPaid.visibility = View.VISIBLE
                            binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
                            binding.textPaid.text = context.resources.getString(Job.txt_invoice_paid_0)
                            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                            binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                        } else if (it.statusName == InvoiceStatus.PARTIALLY_PAID.value) {
                            // A PARTIALLY_PAID entry mirrors the PAID entry but uses the partial
                            // drawables for imgPaid, line2 and line3.
                            binding.line2.visibility = View.VISIBLE
                            binding.line3.visibility =
                                if (statusHistory.any { status -> status.statusName == InvoiceStatus.BAD_DEBT.value }) View.VISIBLE else View.GONE
                            binding.textPaid.visibility = View.VISIBLE
                            binding.imgPaid.visibility = View.VISIBLE
                            binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_partial))
                            binding.textPaid.text = context.resources.getString(Job.txt_invoice_partial_paid_0)
                            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                            binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_partial)
                            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_partial)
                        }
                    }
                } else {
                    // Short archived history: everything between the first and last steps is
                    // removed, and line2 is set to done. This leaves a timeline of itemDot and
                    // itemInvoicePaid (both done) plus the connectors that are still visible.
                    binding.line1.visibility = View.GONE
                    binding.imgSent.visibility = View.GONE
                    binding.textSent.visibility = View.GONE
                    binding.line3.visibility = View.GONE
                    binding.imgPaid.visibility = View.GONE
                    binding.textPaid.visibility = View.GONE
                    binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                }
            }
        } else {
            // Fallback for null or unlisted status values. It draws exactly what the DRAFT branch
            // draws, so adding a new InvoiceStatus value without its own branch renders it as a
            // draft.
            binding.itemDot.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_done))
            binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.imgPaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.itemInvoicePaid.setImageDrawable(ContextCompat.getDrawable(context, Asset.ic_step_pending))
            binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
            binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
            binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
        }
    }
}
