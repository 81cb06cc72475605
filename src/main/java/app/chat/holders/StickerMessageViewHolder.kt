/*
 * Binds a message for the sticker item using the video binding and a VideoMessage. bindCommon
 * fills the shared dividers and time, the attachment URL becomes both the transition name and the
 * image source, and a tap passes the URL and message to chatCallback.loadImage.
 */
package app.chat.holders

import androidx.core.view.ViewCompat
import app.databinding2.ItemSentVideoBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.message.model.Message
import app.message.model.VideoMessage

/**
 * ViewHolder for displaying sticker messages
 */
class StickerMessageViewHolder(
    val binding: ItemSentVideoBinding,
    messages: List<Message>,
    chatCallback: ImageLoader,
    chatViewImageLoader: ImageViewBinder,
    autoPlay: Boolean
) : BaseMessageViewHolder<ItemSentVideoBinding>(binding, messages, chatCallback, autoPlay) {

    private val chatCallback = chatCallback


    private val chatViewImageLoader = chatViewImageLoader

    fun bindMessage(messageItem: VideoMessage, pos: Int) {
        bindCommon(binding.viewUnreadDivider1, binding.viewUnreadDivider2, binding.textUnreadDivider, binding.textMessageTime, binding.textDateDivider, messageItem, pos)
        ViewCompat.setTransitionName(binding.imageView, messageItem.attachmentUrl)
        // The image view is handed to setImageUrl on every bind, with the same URL that was used
        // as its transition name.
        chatViewImageLoader.setImageUrl(binding.imageView, messageItem.attachmentUrl)

        binding.imageView.setOnClickListener {
            chatCallback.loadImage(messageItem.attachmentUrl, messageItem)
        }
    }
}
