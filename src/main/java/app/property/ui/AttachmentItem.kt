/*
 * Binds one property attachment into a list row. It shows the uploader line only when a creator
 * name exists and reformats the creation time. It also derives a MIME type and a numeric kind from
 * the attachment URL. That kind chooses both the thumbnail (a file icon or an image loaded through
 * Glide) and the FileCallback method that the more button forwards the URL to.
 */
package app.property.ui

import adapter.BaseBindingAdapter
import android.view.View
import androidx.core.view.isVisible
import app.chat.FileCallback
import com.bumptech.glide.RequestManager
import app.common.DateUtils2
import databinding.AttachmentBinding
import app.helpers.AppUtils
import app.property.PropertyAttachment
import propertymodule.R

class AttachmentItem(
    private val propertyAttachment: PropertyAttachment,
    private val attachmentClickListener: FileCallback,
    private val glide: RequestManager
) : BaseBindingAdapter<AttachmentBinding>() {

    /**
     * Worked out again from the URL on every bind, so it only carries a value between the steps of
     * one bind.
     */
    private var attachmentType: String? = null
    /**
     * Stays -1 until the first bind, and -1 is also the value that the thumbnail branch treats as
     * unknown.
     */
    private var attachmentKind: Int = -1

    override val layoutRes: Int
        get() = R.layout.item_attachment

    override fun bind(attachmentBinding: AttachmentBinding, position: Int) {
        attachmentBinding.propertyAttachment = propertyAttachment
        attachmentBinding.textUploadedBy.isVisible = !propertyAttachment.createdBy.fullName.isNullOrBlank()
        attachmentBinding.textCreatedAt.text = DateUtils2.localDateFormat.format(
            DateUtils2.utcDateTimeFormat.parse(propertyAttachment.createdAt)
        )

        // Both values come from the URL alone, not from any stored type on the attachment.
        attachmentType = AppUtils.getMimeTypeFromUrl(propertyAttachment.url)
        attachmentKind = AppUtils.getFileType(attachmentType)

        // File types 4 and 5 and unknown types (-1) show an icon instead of a loaded preview
        if (attachmentKind == 5 || attachmentKind == 4 || attachmentKind == -1) {
            attachmentBinding.imageThumbnail.setImageDrawable(
                AppUtils.getFileIcon(attachmentBinding.root.context, attachmentType)
            )
        } else {
            // Any kind other than 4, 5 or -1 has its URL loaded as an image straight into the
            // thumbnail.
            glide.load(propertyAttachment.url).into(attachmentBinding.imageThumbnail)
        }

        // hook up clicks by file type
        when (attachmentKind) {
            // Each kind calls a different FileCallback method. For example, kind 3 makes the
            // button call onImagePicked with the URL. Any kind outside 2 to 5, including -1, uses
            // onPreviewClicked.
            2 -> attachmentBinding.moreButton.setOnClickListener(::onRenameClicked)
            3 -> attachmentBinding.moreButton.setOnClickListener(::onShareClicked)
            4 -> attachmentBinding.moreButton.setOnClickListener(::onRemoveClicked)
            5 -> attachmentBinding.moreButton.setOnClickListener(::onOpenClicked)
            else -> attachmentBinding.moreButton.setOnClickListener(::onPreviewClicked)
        }
    }

    override fun createBinding(view: View): AttachmentBinding {
        return AttachmentBinding.bind(view)
    }

    /**
     * Every handler ignores the clicked view and passes only the attachment URL.
     */
    private fun onOpenClicked(view: View) {
        attachmentClickListener.onPhotoTaken(propertyAttachment.url)
    }

    private fun onShareClicked(view: View) {
        attachmentClickListener.onImagePicked(propertyAttachment.url)
    }

    private fun onRemoveClicked(view: View) {
        attachmentClickListener.onVideoRecorded(propertyAttachment.url)
    }

    private fun onRenameClicked(view: View) {
        attachmentClickListener.onPickCancelled(propertyAttachment.url)
    }

    private fun onPreviewClicked(view: View) {
        attachmentClickListener.onVideoPicked(propertyAttachment.url)
    }
}
