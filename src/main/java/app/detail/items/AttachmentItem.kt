/*
 * Binds one AssetAttachment into a row and routes taps by file type. The URL's MIME type is looked
 * up first and turned into a numeric type code by AppUtils. That code decides two things: whether
 * the row shows a file-type icon or a Glide preview of the URL, and which FileCallback method gets
 * the URL on tap. A created-by line is filled only when the attachment has a creator.
 */
package app.detail.items

import android.view.View
import app.chat.FileCallback
import app.common.DateUtils2
import app.detail.R
import app.ui.binding5.AttachmentBinding
import app.helpers.AppUtils
import bindingitems.BindingItem
import app.remote.AssetAttachment
import com.bumptech.glide.RequestManager
import zuper.features.shared.common.CreatedByView

class AttachmentItem(
    private val glide: RequestManager,
    private val attachment: AssetAttachment,
    private val listener: FileCallback,
    private val createdByImageLoader: CreatedByView.ImageLoader
) : BindingItem<AttachmentBinding>() {

    /**
     * Holds -1 until bind runs, then the type code for this attachment.
     */
    private var currentStatus = -1
    /**
     * The MIME type found during the last bind; it is null before bind or when the URL gives none.
     */
    var statusText: String? = null
        private set

    override fun layoutId(): Int = R.layout.item_attachment

    override fun bind(viewBinding: AttachmentBinding, position: Int) {

        viewBinding.setAttachment(attachment)

        statusText = AppUtils.getMimeTypeFromUrl(attachment.url)

        currentStatus = AppUtils.getFileType(statusText)

        // file types 5, 4 and -1 show a file-type icon instead of a preview
        if (currentStatus == 5
            || currentStatus == 4
            || currentStatus == -1
        ) {

            // When no MIME type was found, no icon is set and the image view keeps whatever
            // drawable it already had.
            if (statusText != null) {
                viewBinding.imageAttachment.setImageDrawable(

                    AppUtils.getFileIcon(viewBinding.root.context, statusText)
                )
            }

        } else {
            glide.load(attachment.url).into(viewBinding.imageAttachment)
        }


        // Codes 2, 3, 4 and 5 go to onVideoRecorded, onImagePicked, onPickCancelled and
        // onPhotoTaken. Any other code, -1 included, goes to onVideoPicked, each with the
        // attachment URL.
        when (currentStatus) {
            2 -> {
                viewBinding.layoutAttachment.setOnClickListener {
                    onThirdActionClick(this, it)
                }

            }
            3 -> {
                viewBinding.layoutAttachment.setOnClickListener {
                    onSecondaryActionClick(this, it)
                }

            }
            4 -> {
                viewBinding.layoutAttachment.setOnClickListener {
                    onFourthActionClick(this, it)
                }

            }
            5 -> {
                viewBinding.layoutAttachment.setOnClickListener {
                    onPrimaryActionClick(this, it)
                }

            }
        else -> {
            viewBinding.layoutAttachment.setOnClickListener {

                onFifthActionClick(this, it)

            }
        }

        }

        val createdBy = attachment.createdBy
        // Without a creator, neither the image loader nor the created-by line is set.
        if (createdBy != null) {

            val dateObject = attachment.createdAt.let { DateUtils2.formatUtcStringAsLocal(it) }

            viewBinding.createdByView.setListener(createdByImageLoader)


            // The uploaded_by string is formatted with an empty argument, so only its fixed text
            // appears before the name.
            viewBinding.createdByView.bind(
                viewBinding.root.context.getString(
                    R.string.uploaded_by, ""
                ),
                createdBy.profilePicture,
                createdBy.firstName,
                dateObject
            )

        }
    }

    private fun onFifthActionClick(
        attachmentItem: AttachmentItem,
        it: View?
    ) {
        attachmentItem.listener.onVideoPicked(attachmentItem.attachment.url)
    }

    private fun onFourthActionClick(
        attachmentItem: AttachmentItem,
        it: View?
    ) {
        attachmentItem.listener.onPickCancelled(attachmentItem.attachment.url)
    }

    private fun onSecondaryActionClick(
        attachmentItem: AttachmentItem,
        it: View?
    ) {
        attachmentItem.listener.onImagePicked(attachmentItem.attachment.url)
    }

    private fun onThirdActionClick(
        attachmentItem: AttachmentItem,
        it: View?
    ) {
        attachmentItem.listener.onVideoRecorded(attachmentItem.attachment.url)
    }

    private fun onPrimaryActionClick(
        attachmentItem: AttachmentItem,
        it: View?
    ) {
        attachmentItem.listener.onPhotoTaken(attachmentItem.attachment.url)
    }

}
