package app.chat.holders

import app.databinding2.HeaderBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.message.model.Message
import app.message.model.TextMessage

internal class TextMessageViewHolder(
    private val binding: HeaderBinding,
    private val messages: List<Message>,
    chatCallback: ImageLoader,
    private val chatViewImageLoader: ImageViewBinder,
    private var autoPlay: Boolean
) : BaseMessageViewHolder<HeaderBinding>(binding, messages, chatCallback, autoPlay) {

    fun bind(messageItem: TextMessage, position: Int) {
        // bindCommon() gets the divider, time, name and avatar views. Only the message body is
        // specific to this holder.
        bindCommon(binding.viewUnreadDivider1, binding.viewUnreadDivider2, binding.textUnreadDivider, binding.textMessageTime, binding.textDateDivider, binding.textUserName, binding.imageUser, messageItem, position)

        chatViewImageLoader.loadInto(binding.imageUser, messageItem.messageSender.avatarUrl)
        binding.textUserName.text = messageItem.messageSender.name
        binding.textMessage.text = messageItem.message
    }
}
