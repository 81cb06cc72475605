/*
 * Shows one received image message with the shared header fields, the sender's avatar and name,
 * and the attachment image. The image view's transition name is set to the attachment URL. Tapping
 * the image hands the URL, the view and the message to chatCallback.displayImage.
 */
package app.chat.holders

import androidx.core.view.ViewCompat
import app.attrs.AppDrawables
import app.databinding2.ItemReceivedImageBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.message.model.ImageMessage
import app.message.model.Message

internal class ImageMessageViewHolder(
    val binding: ItemReceivedImageBinding,
    private val messages: List<Message>,
    private val chatCallback: ImageLoader,
    private val chatViewImageLoader: ImageViewBinder, private var autoPlay: Boolean
) : BaseMessageViewHolder<ItemReceivedImageBinding>(binding, messages, chatCallback, autoPlay) {

    fun bind(messageItem: ImageMessage, position: Int) {
        bindCommon(binding.viewUnreadDivider1, binding.viewUnreadDivider2, binding.textUnreadDivider, binding.textMessageTime, binding.textDateDivider, binding.textUserName, binding.imageUser, messageItem, position)

        chatViewImageLoader.loadInto(binding.imageUser, messageItem.messageSender.profilePicture)
        binding.textUserName.text = messageItem.messageSender.senderName

        // A blank URL skips loading entirely and shows the static placeholder drawable instead.
        if (messageItem.attachmentUrl.isNotBlank()) {
            ViewCompat.setTransitionName(binding.imageView, messageItem.attachmentUrl)
            // The match is case-insensitive, so "photo.GIF" goes to setPlaceholder and every other
            // extension goes to showImage.
            if (messageItem.attachmentUrl.endsWith(".gif", ignoreCase = true)) chatViewImageLoader.setPlaceholder(
                binding.imageView,
                messageItem.attachmentUrl
            )
            else chatViewImageLoader.showImage(binding.imageView, messageItem.attachmentUrl)
        } else {
            binding.imageView.setImageResource(AppDrawables.ic_image_placeholder)
        }
        // The listener is set even when the URL is blank, so displayImage can receive an empty
        // URL.
        binding.imageView.setOnClickListener { chatCallback.displayImage(messageItem.attachmentUrl, binding.imageView, messageItem) }
    }
}
