/*
 * Shows one received text message: the shared header fields from bindCommon, the sender's avatar
 * and name, and the message body. It sets no click listeners.
 */
package app.chat.holders

import app.databinding2.ItemReceivedMessageBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.message.model.Message
import app.message.model.TextMessage

internal class TextMessageViewHolder(
    private val binding: ItemReceivedMessageBinding,
    private val messages: List<Message>,
    chatCallback: ImageLoader,
    private val chatViewImageLoader: ImageViewBinder,
    private var autoPlay: Boolean
) : BaseMessageViewHolder<ItemReceivedMessageBinding>(binding, messages, chatCallback, autoPlay) {

    fun bind(messageItem: TextMessage, position: Int) {
        bindCommon(binding.viewUnreadDivider1, binding.viewUnreadDivider2, binding.textUnreadDivider, binding.textMessageTime, binding.textDateDivider, binding.textUserName, binding.imageUser, messageItem, position)

        chatViewImageLoader.loadInto(binding.imageUser, messageItem.messageSender.profilePicture)
        binding.textUserName.text = messageItem.messageSender.senderName
        // The text is assigned as it is on every bind, which overwrites whatever a recycled row
        // showed before.
        binding.textMessage.text = messageItem.message
    }
}
