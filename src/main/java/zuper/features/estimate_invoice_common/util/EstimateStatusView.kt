/*
 * Draws an estimate's progress as a five-step tracker: the icons imgStep1, imgSent, imgAccepted,
 * imgConverted and imgStep5 are joined by the connector views line1 to line4. The tracker is
 * driven by one status string plus the status history, the converted flag, a signature and
 * remarks. updateStatus first puts every icon, label and visibility back to a baseline. One branch
 * of a when on the status then overrides parts of that baseline; for ARCHIVED, the branch walks
 * the history and applies a change for each entry in list order. The signature and remarks text
 * views appear only when there is text for them. Tapping them opens the signature in
 * ImageViewerActivity or shows the remarks in a dialog. Nothing is stored besides the view state,
 * so calling updateStatus again fully redraws the tracker for the new status.
 */
package zuper.features.estimate_invoice_common.util

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import estimate.DorvaVanStatusHistory
import estimate.EstimateStatus

import resources.AttachmentChooserListener
import resources.Asset
import resources.Job

import app.databinding3.EstimateStatusBinding

import zuper.features.shared.imageviewer.ImageViewerActivity

/**
 * Takes the (Context, AttributeSet) constructor, so the view can be declared in an XML layout; -1
 * is passed on as defStyleAttr.
 */
class EstimateStatusView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, -1) {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * RelativeLayout itself. The binding is public, so other code can reach the step views
     * directly.
     */
    val binding = EstimateStatusBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Picks a branch by comparing txt with the EstimateStatus values; a null or unknown txt falls
     * to the else branch. isConverted is read only by the APPROVED branch and by approved entries
     * in ARCHIVED. statusHistoryList is read only by CANCELED and ARCHIVED, and a null list counts
     * as no history. signature is shown only for APPROVED and for approved entries in ARCHIVED;
     * remarks are shown only for REQUEST_CHANGE.
     */
    fun updateStatus(
        txt: String?,
        isConverted: Boolean,
        statusHistoryList: List<DorvaVanStatusHistory>?, signature: String?, remarks: String?) {
        // Both extra links start hidden, so they appear only when the chosen branch turns them on.
        // Without this, a signature shown for an earlier status would stay on screen after a
        // status change. A GONE view also takes no clicks, so an old click listener cannot fire.
        binding.textViewSignature.visibility = View.GONE
        binding.textViewRemarks.visibility = View.GONE
        //first set default state
        binding.line1.visibility = View.VISIBLE
        binding.line2.visibility = View.VISIBLE
        binding.line3.visibility = View.VISIBLE
        binding.line4.visibility = View.VISIBLE
        binding.imgConverted.visibility = View.VISIBLE
        binding.textConverted.visibility = View.VISIBLE
        // The accepted label is put back to the Job.accepted string because the DECLINED, CANCELED
        // and REQUEST_CHANGE branches replace it with other text.
        binding.textAccepted.text = context.getString(Job.accepted)
        binding.imgSent.visibility = View.VISIBLE
        binding.textSent.visibility = View.VISIBLE
        binding.imgAccepted.visibility = View.VISIBLE
        binding.textAccepted.visibility = View.VISIBLE
        // Baseline icons: only the first step is done and all others are pending. Connector
        // backgrounds are not part of this baseline. A line keeps the background it had from the
        // previous call unless the chosen branch sets it.
        binding.imgStep1.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
        binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
        binding.imgAccepted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
        binding.imgConverted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
        binding.imgStep5.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
        when (txt) {
            // A draft shows just the first step done, with every connector pending. This matches
            // the else branch, apart from the branch being picked explicitly.
            EstimateStatus.DRAFT.value -> {
                binding.imgStep1.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.imgAccepted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.imgConverted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.imgStep5.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.line1.background =  ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                binding.line2.background =  ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                binding.line4.background =  ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
            }
            // While waiting for a response, the sent step is marked done. line1, which links the
            // first step to the sent step, turns done; the remaining lines stay pending.
            EstimateStatus.AWAIT_RESPONSE.value -> {
                binding.imgConverted.visibility = View.VISIBLE
                binding.textConverted.visibility = View.VISIBLE
                binding.textAccepted.text = context.resources.getString(Job.accepted)
                binding.imgSent.visibility = View.VISIBLE
                binding.textSent.visibility = View.VISIBLE
                binding.imgStep1.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                binding.imgAccepted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.imgConverted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.imgStep5.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.line1.background =  ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                binding.line2.background =  ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                binding.line4.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
            }
            // An approved estimate offers a signature link only when signature has non-blank text.
            // The progress drawn below depends on isConverted.
            EstimateStatus.APPROVED.value -> {
                if(!signature.isNullOrBlank()){
                    binding.textViewSignature.visibility = View.VISIBLE
                    binding.textViewSignature.setOnClickListener {
                        // The signature URL is captured when the listener is set, so a tap opens
                        // whatever signature was passed in this call.
                        onSignatureClick(this, signature, it)
                    }
                }else{
                    binding.textViewSignature.visibility = View.GONE
                }
                // If not converted, steps one to three and line1 and line2 are done. If converted,
                // the converted step and line3 are done as well. In both cases imgStep5 and line4
                // stay pending, so step five is never reached through this branch.
                when (isConverted) {
                    false -> {
                        binding.imgStep1.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                        binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                        binding.imgAccepted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                        binding.imgConverted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                        binding.imgStep5.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                        binding.textAccepted.text = context.resources.getString(Job.accepted)
                        binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                        binding.line2.background =  ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                        binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                        binding.line4.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                    }
                    true -> {
                        binding.imgStep1.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                        binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                        binding.imgAccepted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                        binding.imgConverted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                        binding.imgStep5.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                        binding.textAccepted.text = context.resources.getString(Job.accepted)
                        binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                        binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                        binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                        binding.line4.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                    }
                }
            }
            // A declined estimate hides the converted step and line3, so the track ends after the
            // accepted step and step five. The accepted icon is shown as rejected and relabelled
            // with Job.declined. line2, which leads into that step, gets the rejected background.
            EstimateStatus.DECLINED.value -> {
                binding.line3.visibility = View.GONE
                binding.imgConverted.visibility = View.GONE
                binding.textConverted.visibility = View.GONE
                binding.imgStep1.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                binding.imgAccepted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_rejected))
                binding.imgConverted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.imgStep5.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.textAccepted.text = context.resources.getString(Job.declined)
                binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_rejected)
                binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                binding.line4.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
            }
            // A cancelled estimate always hides the converted step and shows the accepted step as
            // rejected with the Job.canceled label. Whether the sent step shows depends on whether
            // the history ever reached AWAIT_RESPONSE.
            EstimateStatus.CANCELED.value -> {
                binding.imgConverted.visibility = View.GONE
                binding.textConverted.visibility = View.GONE
                binding.textAccepted.text = context.resources.getString(Job.canceled)
                // Counts history entries whose status is AWAIT_RESPONSE; only whether the count is
                // above zero matters. Example: [DRAFT, AWAIT_RESPONSE, CANCELED] gives 1, so the
                // sent step shows as done with line1 done and line3 hidden. A null list or [DRAFT,
                // CANCELED] gives 0, so the sent step is hidden and line1 turns rejected.
                val count =
                    statusHistoryList?.filter { it.statusName == EstimateStatus.AWAIT_RESPONSE.value }?.size ?: 0
                if (count > 0) {
                    binding.imgSent.visibility = View.VISIBLE
                    binding.textSent.visibility = View.VISIBLE
                    binding.line3.visibility = View.GONE
                    binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                    binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                } else {
                    binding.imgSent.visibility = View.GONE
                    binding.textSent.visibility = View.GONE
                    binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_rejected)
                }
                binding.imgAccepted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_rejected))
                binding.imgStep1.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                binding.imgStep5.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_rejected)
                binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                binding.line4.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
            }
            // A change request keeps only the first step, line1, the accepted step, line4 and step
            // five. The accepted step is relabelled with Job.change_requested and drawn with the
            // change-requested icon and line colour.
            EstimateStatus.REQUEST_CHANGE.value -> {
                binding.line2.visibility = View.GONE
                binding.line3.visibility = View.GONE
                // The remarks link is shown only when remarks has non-blank text. The listener
                // below is attached under the same condition.
                binding.textViewRemarks.visibility =  if(!remarks.isNullOrBlank()) View.VISIBLE else View.GONE

                if(!remarks.isNullOrBlank()){
                    binding.textViewRemarks.setOnClickListener {
                        // Tapping the remarks shows the full text in a dialog through
                        // onRemarksClick.
                        onRemarksClick(this, remarks!!, it)
                    }
                }
                binding.imgConverted.visibility = View.GONE
                binding.textConverted.visibility = View.GONE
                binding.textAccepted.text = context.getString(Job.change_requested)
                binding.imgSent.visibility = View.GONE
                binding.textSent.visibility = View.GONE
                binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_change_requested)
                binding.imgAccepted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_change_requested))
                binding.imgStep1.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                binding.imgStep5.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.line4.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
            }
            // With a null history, nothing is done beyond the baseline, so the step icons keep the
            // draft-like look. With a history, the first and last steps are marked done.
            EstimateStatus.ARCHIVED.value -> {
                statusHistoryList?.let {
                    binding.imgStep1.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                    binding.imgStep5.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                    // With more than two entries, the sent, converted and line2/line3 views are
                    // hidden first. Then each entry's branch runs in list order, and a later entry
                    // overwrites what an earlier one set. Example: [DRAFT, AWAIT_RESPONSE,
                    // APPROVED]. The AWAIT_RESPONSE entry finds an APPROVED entry, so it shows the
                    // accepted step and line2 and marks the sent step done. The APPROVED entry
                    // then finds an AWAIT_RESPONSE entry, so line1 shows as done and the accepted
                    // step turns done.
                    if(it.size > 2) {
                        binding.imgSent.visibility = View.GONE
                        binding.textSent.visibility = View.GONE
                        binding.line2.visibility = View.GONE
                        binding.line3.visibility = View.GONE
                        binding.imgConverted.visibility = View.GONE
                        binding.textConverted.visibility = View.GONE
                        // Reassigned by every entry branch and read only inside the branch that
                        // set it, so nothing carries over from one entry to the next.
                        var shouldShowAccepted = false
                        for (i in statusHistoryList) {
                            when(i.statusName) {
                                // A declined entry draws line2 as rejected and the accepted step
                                // as rejected with the Job.declined label, and marks line4 done.
                                // It does not change line2's visibility, so line2 shows only if
                                // another entry made it visible.
                                EstimateStatus.DECLINED.value -> {
                                    shouldShowAccepted =
                                        statusHistoryList.isNotEmpty() && statusHistoryList.any { //will be shown only if awaiting status is past
                                            it.statusName == EstimateStatus.AWAIT_RESPONSE.value
                                        }
                                    if (shouldShowAccepted) {
                                        binding.line1.background =
                                            ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                        binding.line1.visibility = View.VISIBLE
                                    } else {
                                        binding.line1.visibility = View.GONE
                                    }
                                    binding.line4.background =
                                        ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                    binding.line2.background =
                                        ContextCompat.getDrawable(context, AttachmentChooserListener.line_rejected)
                                    binding.imgAccepted.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            context,
                                            Asset.step_rejected
                                        )
                                    )
                                    binding.textAccepted.text =
                                        context.resources.getString(Job.declined)
                                }
                                // An approved entry draws line2 and the accepted step as done with
                                // the Job.accepted label, and marks line4 done. line1 shows only
                                // if the history also holds an AWAIT_RESPONSE entry.
                                EstimateStatus.APPROVED.value -> {
                                    shouldShowAccepted =
                                        statusHistoryList.isNotEmpty() && statusHistoryList.any {//will be shown only if awaiting status is past
                                            it.statusName == EstimateStatus.AWAIT_RESPONSE.value
                                        }
                                    if (shouldShowAccepted) {
                                        binding.line1.background =
                                            ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                        binding.line1.visibility = View.VISIBLE
                                    } else {
                                        binding.line1.visibility = View.GONE
                                    }
                                    binding.line4.background =
                                        ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                    binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                    binding.imgAccepted.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            context,
                                            Asset.step_done
                                        )
                                    )
                                    binding.textAccepted.text = context.resources.getString(Job.accepted)
                                    // The signature link follows the same rule as the live
                                    // APPROVED status: it is shown only when signature has
                                    // non-blank text.
                                    if(signature.isNullOrBlank()){
                                        binding.textViewSignature.visibility = View.GONE
                                    }else{
                                        binding.textViewSignature.visibility = View.VISIBLE
                                        binding.textViewSignature.setOnClickListener {
                                            onAcceptedSignatureClick(this, signature, it)
                                        }
                                    }
                                    // When converted, line3 and the converted step, hidden at the
                                    // start of this branch, are shown again as done. The converted
                                    // label is set to the Job.converted string.
                                    if (isConverted) {
                                        binding.line3.background =  ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                        binding.line4.background =  ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                        binding.line3.visibility = View.VISIBLE
                                        binding.imgConverted.visibility = View.VISIBLE
                                        binding.textConverted.visibility = View.VISIBLE
                                        binding.imgConverted.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                context,
                                                Asset.step_done
                                            )
                                        )
                                        binding.textConverted.text = context.resources.getString(Job.converted)
                                    }
                                }
                                // A change-request entry marks the sent step and line1 as done.
                                // The accepted step is hidden only when no approved or declined
                                // entry exists anywhere in the list. Because of this check, a
                                // change request placed after a decision does not hide the
                                // accepted step that the decision showed.
                                EstimateStatus.REQUEST_CHANGE.value -> {
                                    shouldShowAccepted =
                                        statusHistoryList.isNotEmpty() && statusHistoryList.any { //shown only if the history has an approved or declined entry
                                            it.statusName == EstimateStatus.APPROVED.value ||
                                                    it.statusName == EstimateStatus.DECLINED.value
                                        }
                                    if (!shouldShowAccepted) {
                                        //hide accepted
                                        binding.textAccepted.visibility = View.GONE
                                        binding.imgAccepted.visibility = View.GONE
                                        binding.line2.visibility = View.GONE

                                    } else {
                                        binding.textAccepted.visibility = View.VISIBLE
                                        binding.imgAccepted.visibility = View.VISIBLE
                                        binding.line2.visibility = View.VISIBLE
                                    }
                                    binding.line4.background =
                                        ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                    binding.line1.background =
                                        ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                    binding.imgSent.visibility = View.VISIBLE
                                    binding.textSent.visibility = View.VISIBLE
                                    binding.imgSent.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            context,
                                            Asset.step_done
                                        )
                                    )
                                }
                                // An awaiting-response entry follows the same rules as a
                                // change-request entry. The sent step and line1 turn done, and the
                                // accepted step is kept only when the list also holds an approved
                                // or declined entry.
                                EstimateStatus.AWAIT_RESPONSE.value -> {
                                    shouldShowAccepted =
                                        statusHistoryList.isNotEmpty() && statusHistoryList.any {
                                            it.statusName == EstimateStatus.APPROVED.value ||
                                                    it.statusName == EstimateStatus.DECLINED.value
                                        }
                                    if (!shouldShowAccepted) {//shown only if the history has an approved or declined entry
                                        //hide accepted
                                        binding.textAccepted.visibility = View.GONE
                                        binding.imgAccepted.visibility = View.GONE
                                        binding.line2.visibility = View.GONE

                                    } else {
                                        binding.textAccepted.visibility = View.VISIBLE
                                        binding.imgAccepted.visibility = View.VISIBLE
                                        binding.line2.visibility = View.VISIBLE
                                    }
                                    binding.line4.background =ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                    binding.line1.background =ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                    binding.imgSent.visibility = View.VISIBLE
                                    binding.textSent.visibility = View.VISIBLE
                                    binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                                }
                                // A cancelled entry always shows the accepted step and line2 as
                                // rejected, with the Job.canceled label. line1 appears, as done,
                                // only if the history reached AWAIT_RESPONSE.
                                EstimateStatus.CANCELED.value -> {
                                    shouldShowAccepted =
                                        statusHistoryList.isNotEmpty() && statusHistoryList.any {
                                            it.statusName == EstimateStatus.AWAIT_RESPONSE.value
                                        }
                                    if (shouldShowAccepted) {
                                        binding.line1.background =  ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                        binding.line1.visibility = View.VISIBLE
                                    } else {
                                        binding.line1.visibility = View.GONE
                                    }
                                    binding.textAccepted.visibility = View.VISIBLE
                                    binding.imgAccepted.visibility = View.VISIBLE
                                    binding.line2.visibility = View.VISIBLE
                                    binding.line4.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                                    binding.line2.background =  ContextCompat.getDrawable(context, AttachmentChooserListener.line_rejected)
                                    binding.imgAccepted.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            context,
                                            Asset.step_rejected
                                        )
                                    )
                                    binding.textAccepted.text =  context.resources.getString(Job.canceled)
                                }
                            }
                        }
                    } else{
                        // With two or fewer entries, for example [DRAFT, ARCHIVED], only the first
                        // step, line1, line4 and step five remain, and both lines are drawn done.
                        binding.imgSent.visibility = View.GONE
                        binding.textSent.visibility = View.GONE
                        binding.line2.visibility = View.GONE
                        binding.line3.visibility = View.GONE
                        binding.imgConverted.visibility = View.GONE
                        binding.textConverted.visibility = View.GONE
                        binding.imgAccepted.visibility =View.GONE
                        binding.textAccepted.visibility =View.GONE
                        binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                        binding.line4.background =  ContextCompat.getDrawable(context, AttachmentChooserListener.line_done)
                    }
                }
            }
            else -> {
                // Covers a null txt and any status string not matched above. It gives the same
                // result as DRAFT: the first step is done and everything else is pending.
                binding.imgStep1.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_done))
                binding.imgSent.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.imgAccepted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.imgConverted.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.imgStep5.setImageDrawable(ContextCompat.getDrawable(context, Asset.step_pending))
                binding.line1.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                binding.line2.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                binding.line3.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)
                binding.line4.background = ContextCompat.getDrawable(context, AttachmentChooserListener.line_pending)

            }
        }
    }

    /**
     * Opens ImageViewerActivity for the signature URL, using the context of the view passed in.
     * The clicked view is not read.
     */
    private fun onSignatureClick(view: EstimateStatusView, signatureUrl: String, it: View){
        view.context.startActivity(ImageViewerActivity.createIntent(view.context, signatureUrl))
    }

    /**
     * Used by approved entries in the ARCHIVED history. It starts the same image viewer as
     * onSignatureClick for the signature URL.
     */
    private  fun onAcceptedSignatureClick(view: EstimateStatusView, signatureUrl: String, it: View){
        view.context.startActivity(ImageViewerActivity.createIntent(view.context, signatureUrl))
    }

    /**
     * Shows a Material alert dialog with the Job.remarks title, the remarks text as its message
     * and a single Job.ok button that calls onDialogPositive.
     */
    private  fun onRemarksClick(view: EstimateStatusView, remarks: String, it: View){
         val builder = MaterialAlertDialogBuilder(view.context)
            .setTitle(Job.remarks)
            .setMessage(remarks)
            .setPositiveButton(Job.ok) { dialog, which ->
                onDialogPositive(dialog,which)
            }
        builder.show()
    }

    /**
     * Has no statements, so pressing the button only closes the dialog, which an alert dialog
     * button does by default.
     */
    private fun onDialogPositive(dialog: DialogInterface, which: Int) {

    }

}
