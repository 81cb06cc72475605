/*
 * Shows one entry of a job's status history as a list row: status name, who set it, local time,
 * optional remarks, a customer signature image and a checklist entry. The constructor flags decide
 * which of the rollback, delete, track-technician and navigation controls appear. Taps are not
 * handled here but forwarded to statusOptionsListener or jobTrackUsersClickListener. The Glide
 * manager loads the signature in bind and clears it when the holder is recycled. isSameItem keys
 * rows by statusUid, and isContentSame compares the status and display flags to decide whether a
 * row's content has changed.
 */
package app.answer

import android.view.View
import app.common.DateUtils2
import app.jobs2.JobDetailStatus
import app.res.LayoutIds
import app.ui.binding2.ItemJobDetailBinding
import adapter.BaseBindingAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import com.bumptech.glide.RequestManager
import adapter.AdapterItem2
import messages.format.Callback
import messages.format.StatusOptionsListener
import zuper.features.shared.imageviewer.ImageViewerActivity

class JobDetailItem(
    val jobDetailStatus: JobDetailStatus,
    private val itemColor: Int,
    private val showNavigation: Boolean,
    private val glideRequestManager: RequestManager,
    private val statusOptionsListener: StatusOptionsListener,
    private val jobTrackUsersClickListener: Callback,
    private val selectedStatus: Int,
    private val showRollback: Boolean,
    private val showTrackTechnician: Boolean,
    private val showDelete: Boolean

) : BaseBindingAdapter<ItemJobDetailBinding>() {

    override fun createViewBinding(view: View) = ItemJobDetailBinding.bind(view)

    override fun getLayoutId() = LayoutIds.ITEM_JOB_DETAIL

    override fun onViewRecycled(holder: GroupieViewHolder<ItemJobDetailBinding>) {
        super.onViewRecycled(holder)
        // Cancels any pending signature load for this view and frees its image, so a reused view
        // does not show another row's signature or receive a late load.
        glideRequestManager.clear(holder.binding.imageSignature)
    }

    override fun bind(viewBinding: ItemJobDetailBinding, position: Int) {
        viewBinding.run {
            viewStatusIndicator.setIndicatorColor(itemColor)
            textStatusName.setText(jobDetailStatus.statusName)
            // doneBy is optional; the safe call passes null when no user is recorded for this
            // status.
            textDoneBy.setText(jobDetailStatus.doneBy?.getFullName())
            // createdAt is held as a UTC string and shown converted to the device's local date and
            // time.
            textCreatedAt.setText(DateUtils2.formatUtcStringAsLocalDateTime(jobDetailStatus.createdAt))

            // Rollback and delete never show together: in rollback mode delete is always hidden
            // and rollback visibility follows showDelete; otherwise rollback is hidden and delete
            // follows showDelete.
            if (showRollback) {
                imageRollback.setVisibility(if (showDelete) View.VISIBLE else View.GONE)
                imageRollback.setOnClickListener {
                    statusOptionsListener.onRollback(jobDetailStatus.statusUid, jobDetailStatus.statusName)
                }

                imageDelete.setVisibility(View.GONE)

            } else {
                imageRollback.setVisibility(View.GONE)

                imageDelete.setVisibility(if (showDelete) View.VISIBLE else View.GONE)
                imageDelete.setOnClickListener {
                    // selectedStatus is fixed when the item is built and is passed along with the
                    // uid and name of the entry being deleted.
                    statusOptionsListener.onDelete(
                        jobDetailStatus.statusUid,
                        jobDetailStatus.statusName,
                        selectedStatus
                    )
                }

            }


            // Label and text are shown or hidden as a pair; null, empty and whitespace-only
            // remarks all count as absent. Both branches set visibility, since a recycled view may
            // carry state from another status.
            if (!jobDetailStatus.remarks.isNullOrBlank()) {
                textRemarks.setText(jobDetailStatus.remarks)
                textRemarks.setVisibility(View.VISIBLE)
                labelRemarks.setVisibility(View.VISIBLE)
            } else {
                textRemarks.setVisibility(View.GONE)
                labelRemarks.setVisibility(View.GONE)
            }

            // Same rule as the remarks above, applied to the free-text remarks and their label.
            if (!jobDetailStatus.remarksFreeText.isNullOrBlank()) {
                textRemarksFreeText.setText(jobDetailStatus.remarksFreeText)
                textRemarksFreeText.setVisibility(View.VISIBLE)
                labelRemarksFreeText.setVisibility(View.VISIBLE)
            } else {
                textRemarksFreeText.setVisibility(View.GONE)
                labelRemarksFreeText.setVisibility(View.GONE)
            }

            // When a signature is present it is loaded through Glide, and tapping it opens the
            // image viewer for that same signature value.
            if (jobDetailStatus.customerSignature != null) {
                imageSignature.setVisibility(View.VISIBLE)
                glideRequestManager.load(jobDetailStatus.customerSignature).into(imageSignature)
                imageSignature.setOnClickListener {
                    root.context.startActivity(
                        ImageViewerActivity.createIntent(root.context, jobDetailStatus.customerSignature!!)
                    )
                }
            } else {
                imageSignature.setVisibility(View.GONE)
            }


            // A null or empty checklist hides the entry; otherwise a tap hands the whole checklist
            // to the listener.
            if (!jobDetailStatus.checklist.isNullOrEmpty()) {
                viewChecklist.setVisibility(View.VISIBLE)
                viewChecklist.setOnClickListener {
                    statusOptionsListener.onChecklistClick(jobDetailStatus.checklist)
                }
            } else {
                viewChecklist.setVisibility(View.GONE)
            }

            if (showTrackTechnician) {
                buttonTrackTechnician.setVisibility(View.VISIBLE)
                buttonTrackTechnician.setOnClickListener {
                    jobTrackUsersClickListener.onComplete()
                }
            } else {
                buttonTrackTechnician.setVisibility(View.GONE)
            }

            imageNavigation.setVisibility(if (showNavigation) View.VISIBLE else View.GONE)

            // The listener is set even when the icon is hidden; a view that is GONE receives no
            // taps.
            imageNavigation.setOnClickListener {
                statusOptionsListener.onNavigate()
            }

        }
    }

    /**
     * Returns true only for another JobDetailItem whose status equals this one and whose color,
     * flags and selectedStatus all match; the Glide manager and listeners are not compared. Any
     * other item type is left to the base class.
     */
    override fun isContentSame(item: AdapterItem2<*>): Boolean {
        return (item as? JobDetailItem)?.run {
            jobDetailStatus == this@JobDetailItem.jobDetailStatus &&
                    itemColor == this@JobDetailItem.itemColor &&
                    showNavigation == this@JobDetailItem.showNavigation &&
                    selectedStatus == this@JobDetailItem.selectedStatus &&
                    showRollback == this@JobDetailItem.showRollback &&
                    showTrackTechnician == this@JobDetailItem.showTrackTechnician &&
                    showDelete == this@JobDetailItem.showDelete

        } ?: super.isContentSame(item)
    }

    /**
     * Identity is the statusUid alone, so an updated copy of the same status entry counts as the
     * same row.
     */
    override fun isSameItem(item: AdapterItem2<*>): Boolean {
        return (item as? JobDetailItem)?.run {
            jobDetailStatus.statusUid == this@JobDetailItem.jobDetailStatus.statusUid
        } ?: super.isSameItem(item)
    }

}
