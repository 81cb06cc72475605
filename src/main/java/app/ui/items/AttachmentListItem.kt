/*
 * Attachment section row. bind switches between the empty and non-empty containers, then adds one
 * child view per attachment to thirdContainer. Each child shows a Glide preview or a file icon,
 * and its tap goes to a FileCallback method chosen by the file kind that AppUtils derives from the
 * URL. Taps on the add controls reach addAttachmentListener through onClick.
 */
package app.ui.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import adapter.AdapterItem2
import app.chat.FileCallback
import app.databinding3.AttachmentBinding
import app.databinding3.StatusBinding
import app.helpers.AppUtils
import com.bumptech.glide.RequestManager
import bindingitems.BindingItem
import estimate.DorvaVanAttachment
import app.resources.ids2.DorvaVanLayoutIds
import app.resources.ids2.ViewIds

class AttachmentListItem(
    private val context: Context,
    private val glide: RequestManager,
    private val attachments: List<DorvaVanAttachment>,
    private val addAttachmentListener: OnAddAttachmentListener,
    private val attachmentClickListener: FileCallback
) : BindingItem<StatusBinding>(), View.OnClickListener {

    /**
     * Both values are overwritten for each attachment during bind. Afterwards they hold the last
     * attachment's values, or null and -1 when the list is empty.
     */
    var mimeType: String? = null
    var attachmentKind = -1

    override fun bind(viewBinding: StatusBinding, position: Int) {
        // An empty list shows only fourthContainer, and a non-empty list shows secondLabel and
        // secondContainer instead.
        viewBinding.secondLabel.visibility = if (attachments.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.secondContainer.visibility =
            if (attachments.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.fourthContainer.visibility =
            if (attachments.isEmpty()) View.VISIBLE else View.GONE
        // This item is the click listener for both controls, and onClick filters the taps by view
        // id.
        viewBinding.fourthContainer.setOnClickListener(this)
        viewBinding.secondLabel.setOnClickListener(this)
        // Clearing first stops a rebind from stacking children left from the previous bind.
        viewBinding.thirdContainer.removeAllViews()
        // Each child is inflated with a null parent, so attributes on its root layout are ignored
        // and addView applies the container's defaults.
        attachments.forEach { attachment ->
            val attachmentBinding: AttachmentBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                DorvaVanLayoutIds.itemAttachment,
                null,
                false
            )
            attachmentBinding.setAttachment(attachment)
            // For example, a URL whose kind comes back as 2 gets a Glide preview and a tap handler
            // that calls onPickCancelled.
            mimeType = AppUtils.getMimeTypeFromUrl(attachment.url)
            attachmentKind = AppUtils.getFileType(mimeType)
            // Kinds 4, 5 and unknown get a file icon instead of a loaded preview
            if (attachmentKind != 5 && attachmentKind != 4 && attachmentKind != -1) {
                glide.load(attachment.url).into(attachmentBinding.imageAttachment)
            } else {
                attachmentBinding.imageAttachment.setImageDrawable(
                    AppUtils.getFileIcon(
                        attachmentBinding.root.context,
                        mimeType
                    )
                )
            }
            // Kinds 2 to 5 each get their own handler, and any other value, including -1, goes to
            // openAttachmentOptions.
            when (attachmentKind) {
                2 -> attachmentBinding.layoutAttachment.setOnClickListener {
                    downloadAttachment(this, attachment)
                }
                3 -> attachmentBinding.layoutAttachment.setOnClickListener {
                    renameAttachment(this, attachment)
                }
                4 -> attachmentBinding.layoutAttachment.setOnClickListener {
                    removeAttachment(this, attachment)
                }
                5 -> attachmentBinding.layoutAttachment.setOnClickListener {
                    previewAttachment(this, attachment)
                }
                else -> attachmentBinding.layoutAttachment.setOnClickListener {
                    openAttachmentOptions(this, attachment)
                }
            }
            viewBinding.thirdContainer.addView(attachmentBinding.root)
        }
    }

    override fun onClick(view: View?) {
        // Only taps on views with these two ids reach the listener, and any other view or a null
        // view is ignored.
        if (view != null && (view.id == ViewIds.textAddAttachment || view.id == ViewIds.layoutAddAttachment)) {
            addAttachmentListener.onAddAttachment()
        }
    }

    override fun getLayout(): Int = DorvaVanLayoutIds.itemAttachments

    /**
     * Content equality compares the two attachment lists element by element, and other item types
     * use the base rule.
     */
    override fun hasSameContentAs(other: AdapterItem2<*>): Boolean {
        return if (other is AttachmentListItem) {
            other.attachments == this.attachments
        } else super.hasSameContentAs(other)
    }

    /**
     * Any two AttachmentListItems count as the same item, so only hasSameContentAs tells them
     * apart.
     */
    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is AttachmentListItem) {
            true
        } else super.isSameAs(other)
    }

    interface OnAddAttachmentListener {
        fun onAddAttachment()
    }

    /**
     * The helpers below take the item explicitly, and each one forwards only the attachment URL to
     * a single FileCallback method: kind 5 goes to onPhotoTaken, 3 to onImagePicked, 4 to
     * onVideoRecorded, 2 to onPickCancelled and all others to onVideoPicked.
     */
    private fun previewAttachment(
        item: AttachmentListItem,
        attachment: DorvaVanAttachment
    ) {
        item.attachmentClickListener.onPhotoTaken(attachment.url)
    }

    private fun renameAttachment(
        item: AttachmentListItem,
        attachment: DorvaVanAttachment
    ) {
        item.attachmentClickListener.onImagePicked(attachment.url)
    }

    private fun removeAttachment(
        item: AttachmentListItem,
        attachment: DorvaVanAttachment
    ) {
        item.attachmentClickListener.onVideoRecorded(attachment.url)
    }

    private fun downloadAttachment(
        item: AttachmentListItem,
        attachment: DorvaVanAttachment
    ) {
        item.attachmentClickListener.onPickCancelled(attachment.url)
    }

    private fun openAttachmentOptions(
        item: AttachmentListItem,
        attachment: DorvaVanAttachment
    ) {
        item.attachmentClickListener.onVideoPicked(attachment.url)
    }
}
