/*
 * Binds a sent text message. bindCommon fills the shared unread divider, time and date divider
 * views, and the message text is placed into textMessage.
 */
package app.chat.holders

import app.databinding2.ItemSentMessageBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.message.model.Message
import app.message.model.TextMessage

/**
 * ViewHolder for displaying text messages
 */
class SentTextMessageViewHolder(
    private val binding: ItemSentMessageBinding,
    messages: List<Message>,
    chatCallback: ImageLoader,
    chatViewImageLoader: ImageViewBinder,
    autoPlay: Boolean
) : BaseMessageViewHolder<ItemSentMessageBinding>(binding, messages, chatCallback, autoPlay) {


    fun bindMessage(messageItem: TextMessage, pos: Int) {
        bindCommon(binding.viewUnreadDivider1, binding.viewUnreadDivider2, binding.textUnreadDivider, binding.textMessageTime, binding.textDateDivider, messageItem, pos)
        // The message is assigned on every bind, so a recycled holder never shows the previous
        // message's text.
        binding.textMessage.text = messageItem.message
    }
}
