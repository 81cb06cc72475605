/*
 * Renders one attachments section: bind clears the container, shows either the add link or the add
 * button depending on whether the list is empty, and inflates a row for each shown attachment. A
 * file-type code is worked out from each attachment URL, and that code picks both how the preview
 * is drawn and which FileCallback method the row's action button calls. The adapter is itself the
 * click listener for the add and view-more controls, and onClick forwards those clicks to the
 * AttachmentActionListener. selectedType and layoutType are public fields overwritten for each
 * row, so after bind they hold the values of the last row inflated.
 */
package app.property.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import adapter.BaseBindingAdapter
import app.chat.FileCallback
import app.common.DateUtils2
import app.databinding5.AttachmentItemBinding
import app.databinding5.AttachmentsSectionBinding
import app.di.modules.R
import app.helpers.AppUtils
import app.property.PropertyAttachment
import com.bumptech.glide.RequestManager

class AttachmentsAdapter(
    private val context: Context,
    private val glide: RequestManager,
    private val attachments: List<PropertyAttachment>,
    private val addAttachmentListener: AttachmentActionListener,
    private val attachmentClickListener: FileCallback
) : BaseBindingAdapter<AttachmentsSectionBinding>(), View.OnClickListener {

    var selectedType: String? = null
    var layoutType = -1

    /**
     * Implemented by the host: onAddAttachmentClick is called from either add control, and
     * onViewAllAttachments gets the full list from the view-more button.
     */
    interface AttachmentActionListener {
        fun onAddAttachmentClick()
        fun onViewAllAttachments(attachments: List<PropertyAttachment>)
    }

    override fun getLayoutResId(): Int = R.layout.section_attachments

    override fun bind(viewBinding: AttachmentsSectionBinding, position: Int) {
        viewBinding.apply {
            // The link and the button never show together: the link appears with at least one
            // attachment, and the button appears only when there are none.
            textAddAttachment.visibility =
                if (attachments.isNotEmpty()) View.VISIBLE else View.GONE
            layoutAttachments.visibility =
                if (attachments.isNotEmpty()) View.VISIBLE else View.GONE
            btnAddAttachment.visibility =
                if (attachments.isEmpty()) View.VISIBLE else View.GONE
            btnAddAttachment.setOnClickListener(this@AttachmentsAdapter)
            textAddAttachment.setOnClickListener(this@AttachmentsAdapter)
            btnViewMore.setOnClickListener(this@AttachmentsAdapter)

            // Clearing first keeps a rebind from appending a second set of rows.
            attachmentsContainer.removeAllViews()
            btnViewMore.visibility = View.GONE
            // Only the first three attachments are inflated; the rest are reachable through "view more"
            attachments.reversed().forEachIndexed { index, attachment ->
                if (index >= 3) {
                    // Because the list is reversed, the last element shows first. With 5
                    // attachments the rows are elements 4, 3 and 2, and the text is built from 5 -
                    // 3 = 2. The return only skips this element, so the loop still visits the rest
                    // and sets the same text each time.
                    btnViewMore.text = context.getString(
                        R.string.view_more_count,
                        (attachments.size - 3).toString()
                    )
                    btnViewMore.visibility = View.VISIBLE
                    return@forEachIndexed
                }
                // The row is inflated with no parent and is attached by the addView at the end of
                // the loop.
                val attachmentBinding = DataBindingUtil.inflate<AttachmentItemBinding>(
                    LayoutInflater.from(context),
                    R.layout.item_attachment,
                    null,
                    false
                )
                attachmentBinding.attachment = attachment

                // The uploader line is hidden unless createdBy has a non-blank userUid.
                attachmentBinding.textUploadedBy.visibility =
                    if (!attachment.createdBy.userUid.isNullOrBlank()) View.VISIBLE else View.GONE

                // createdAt is parsed with the UTC format and shown in the local format.
                attachmentBinding.textUploadedAt.text =
                    DateUtils2.localDateFormat.format(
                        DateUtils2.utcDateTimeFormat.parse(
                            attachment.createdAt
                        )
                    )

                selectedType = AppUtils.getMimeTypeFromUrl(attachment.url)
                layoutType = AppUtils.getFileType(selectedType)

                // Codes 5, 4 and -1 get a static icon chosen by mime type; every other code loads
                // the URL through Glide.
                if (layoutType == 5 || layoutType == 4 || layoutType == -1) {
                    val icon = AppUtils.getFileIcon(attachmentBinding.root.context, selectedType)
                    attachmentBinding.imgAttachment.setImageDrawable(icon)

                } else {
                    glide
                        .load(attachment.url)
                        .into(attachmentBinding.imgAttachment)
                }

                // Each code binds a different FileCallback method to the attachment URL; unlisted
                // codes, including -1, fall through to onVideoPicked.
                when (layoutType) {
                    5 -> attachmentBinding.btnActions.setOnClickListener {
                        attachmentClickListener.onPickCancelled(
                            attachment.url
                        )
                    }

                    4 -> attachmentBinding.btnActions.setOnClickListener {
                        attachmentClickListener.onVideoRecorded(
                            attachment.url
                        )
                    }

                    3 -> attachmentBinding.btnActions.setOnClickListener {
                        attachmentClickListener.onImagePicked(
                            attachment.url
                        )
                    }

                    2 -> attachmentBinding.btnActions.setOnClickListener {
                        attachmentClickListener.onPhotoTaken(
                            attachment.url
                        )
                    }

                    else -> attachmentBinding.btnActions.setOnClickListener {
                        attachmentClickListener.onVideoPicked(
                            attachment.url
                        )
                    }
                }
                attachmentsContainer.addView(attachmentBinding.root)
            }
        }
    }

    override fun createBinding(view: View): AttachmentsSectionBinding {
        return AttachmentsSectionBinding.bind(view)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_add_attachment, R.id.btn_add_attachment -> {
                addAttachmentListener.onAddAttachmentClick()
            }

            R.id.btn_view_more -> {
                addAttachmentListener.onViewAllAttachments(attachments)
            }
        }
    }
}
