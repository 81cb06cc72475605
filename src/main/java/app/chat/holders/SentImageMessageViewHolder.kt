/*
 * Binds a sent image message. bindCommon fills the shared dividers and time. The image view loads
 * the attachment through chatViewImageLoader, taking one of two paths by file extension, and a tap
 * passes the URL, the view and the message to chatCallback.displayImage.
 */
package app.chat.holders

import androidx.core.view.ViewCompat
import app.attrs.AppDrawables
import app.databinding2.ItemSentImageBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.message.model.ImageMessage
import app.message.model.Message

/**
 * ViewHolder for displaying image messages
 */
class SentImageMessageViewHolder(
    val binding: ItemSentImageBinding,
    messages: List<Message>,
    chatCallback: ImageLoader,
    chatViewImageLoader: ImageViewBinder,
    autoPlay: Boolean
) : BaseMessageViewHolder<ItemSentImageBinding>(binding, messages, chatCallback, autoPlay) {


    private val chatCallback = chatCallback
    private val chatViewImageLoader = chatViewImageLoader

    fun bindMessage(messageItem: ImageMessage, pos: Int) {
        bindCommon(
            binding.viewUnreadDivider1,
            binding.viewUnreadDivider2,
            binding.textUnreadDivider,
            binding.textMessageTime,
            binding.textDateDivider,
            messageItem,
            pos
        )
        if (messageItem.attachmentUrl.isNullOrBlank().not()) {
            // The URL doubles as the shared-element transition name, which ties this view to the
            // view that displayImage may open.
            ViewCompat.setTransitionName(binding.imageView, messageItem.attachmentUrl)
            // The check ignores case, so "photo.GIF" also takes the setPlaceholder path. Every
            // other URL goes through showImage.
            if (messageItem.attachmentUrl!!.endsWith(".gif", true)) {
                chatViewImageLoader.setPlaceholder(binding.imageView, messageItem.attachmentUrl!!)
            } else {
                chatViewImageLoader.showImage(binding.imageView, messageItem.attachmentUrl!!)
            }
        } else {
            // A null or blank URL shows the fixed placeholder drawable, so a recycled view never
            // keeps the previous message's image.
            binding.imageView.setImageResource(AppDrawables.imagePlaceholder)
        }

        binding.imageView.setOnClickListener {
            chatCallback.displayImage(messageItem.attachmentUrl, binding.imageView, messageItem)
        }
    }
}
