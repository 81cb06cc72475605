/*
 * Binds a sent document message. bindCommon fills the shared divider and time views, the name and
 * type come from the message, and a tap on the container hands the attachment URL and message to
 * chatCallback.loadThumbnail.
 */
package app.chat.holders

import app.databinding2.ItemSentDocBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.message.model.DocumentMessage
import app.message.model.Message

/**
 * ViewHolder for displaying document messages
 */
class SentDocumentMessageViewHolder(
    private val binding: ItemSentDocBinding,
    messages: List<Message>,
    chatCallback: ImageLoader,
    chatViewImageLoader: ImageViewBinder,
    autoPlay: Boolean
) : BaseMessageViewHolder<ItemSentDocBinding>(binding, messages, chatCallback, autoPlay) {



    private val chatCallback = chatCallback

    fun bindMessage(messageItem: DocumentMessage, pos: Int) {
        bindCommon(binding.viewUnreadDivider1, binding.viewUnreadDivider2, binding.textUnreadDivider, binding.textMessageTime, binding.textDateDivider, messageItem, pos)
        // Falls back to the literal "Document" when the message text is null, empty or only
        // whitespace.
        binding.textDocumentName.text = if (messageItem.message.isNullOrBlank().not()) messageItem.message else "Document"
        binding.textDocumentType.text = getDocumentType(messageItem.attachmentUrl)

        binding.container.setOnClickListener {
            chatCallback.loadThumbnail(messageItem.attachmentUrl, messageItem)
        }
    }
}
