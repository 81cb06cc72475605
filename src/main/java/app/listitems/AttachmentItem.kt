/*
 * Binds one contract attachment row. A MIME type is derived from the attachment URL and mapped to
 * a numeric file type. That type chooses both the thumbnail source and which FileCallback method
 * the action button calls with the URL. The footer shows the uploader and a local upload date
 * through the created-by view, using the image loader passed in.
 */
package app.listitems

import app.chat.FileCallback
import app.common.DateUtils2
import app.helpers.AppUtils
import bindingitems.BindingItem
import com.bumptech.glide.RequestManager
import contract.ContractAttachment
import databinding.AttachmentItemBinding
import resources.ItemViewTypes
import resources.StringResources
import zuper.features.shared.common.CreatedByView

class AttachmentItem(
  private val glide: RequestManager,
  private val attachment: ContractAttachment,
  private val listener: FileCallback,
  private val createdByImageLoader: CreatedByView.ImageLoader
) : BindingItem<AttachmentItemBinding>() {

  /**
   * Both fields start empty and at -1 until the first bindView, which overwrites them from the
   * attachment URL on every call.
   */
  private var iconKey: String? = null
  private var actionType = -1
  override val layoutRes: Int
    get() = ItemViewTypes.attachment_item

  override fun bindView(viewBinding: AttachmentItemBinding, position: Int) {
    viewBinding.contractAttachment = attachment
    iconKey = AppUtils.getMimeTypeFromUrl(attachment.url)
    actionType = AppUtils.getFileType(iconKey)
    // File types 5, 4 and unknown (-1) get a static icon instead of a loaded preview
    if (actionType == 5 || actionType == 4 || actionType == -1) {
      viewBinding.icon.setImageDrawable(
        AppUtils.getFileIcon(
          viewBinding.root.context,
          iconKey
        )
      )
    } else {
      // Glide ties the load to this ImageView, so a later request on a recycled view replaces this
      // one.
      glide
        .load(attachment.url).into(viewBinding.icon)
    }

    viewBinding.actionButton.apply {
      // Every branch sets a listener, so a recycled button never keeps a handler from another row;
      // -1 and any unlisted type fall through to onPickCancelled.
      when (actionType) {
        5 -> setOnClickListener { listener.onVideoPicked(attachment.url) }
        3 -> setOnClickListener { listener.onPhotoTaken(attachment.url) }
        4 -> setOnClickListener { listener.onVideoRecorded(attachment.url) }
        2 -> setOnClickListener { listener.onImagePicked(attachment.url) }
        else -> setOnClickListener {
          listener.onPickCancelled(
            attachment.url
          )
        }
      }
    }

    val createdAtDisplay = DateUtils2.formatUtcAsLocalDate(attachment.createdAt)
    viewBinding.createdBy.setListener(createdByImageLoader)
    val uploadedBy = viewBinding.root.context.getString(StringResources.uploaded_by, "")
    viewBinding.createdBy.bind(
      prefix = uploadedBy,
      imageUrl = attachment.createdBy.profilePicture,
      name = attachment.createdBy.fullName,
      date = createdAtDisplay
    )
  }
}
