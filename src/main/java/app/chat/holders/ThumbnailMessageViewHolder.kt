/*
 * Shows one received video message as an image loaded from its attachment URL, along with the
 * shared header fields and the sender's avatar and name. Tapping the image passes the URL and the
 * message to chatCallback.loadImage.
 */
package app.chat.holders

import androidx.core.view.ViewCompat
import app.databinding2.ItemReceivedVideoBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.message.model.Message
import app.message.model.VideoMessage

internal class ThumbnailMessageViewHolder(
    val binding: ItemReceivedVideoBinding,
    private val messages: List<Message>,
    private val chatCallback: ImageLoader,
    private val chatViewImageLoader: ImageViewBinder, private var autoPlay: Boolean
) : BaseMessageViewHolder<ItemReceivedVideoBinding>(binding, messages, chatCallback, autoPlay) {

    fun bind(messageItem: VideoMessage, position: Int) {
        bindCommon(binding.viewUnreadDivider1, binding.viewUnreadDivider2, binding.textUnreadDivider, binding.textMessageTime, binding.textDateDivider, binding.textUserName, binding.imageUser, messageItem, position)

        // Unlike the image holder, this sets the transition name without checking for a blank URL,
        // so a blank URL becomes the name as it is.
        ViewCompat.setTransitionName(binding.imageView, messageItem.attachmentUrl)
        chatViewImageLoader.loadInto(binding.imageUser, messageItem.messageSender.profilePicture)
        binding.textUserName.text = messageItem.messageSender.senderName
        // The attachment URL itself is handed to setImageUrl to draw the preview, and setImageUrl
        // decides how it is loaded.
        chatViewImageLoader.setImageUrl(binding.imageView, messageItem.attachmentUrl)
        binding.imageView.setOnClickListener { chatCallback.loadImage(messageItem.attachmentUrl, messageItem) }
    }
}
