/*
 * Shows one received document message: the shared header fields from bindCommon, the sender's
 * avatar and name, a file name and a type label. The type label comes from the attachment URL
 * through getDocumentType. Tapping the container passes the URL and the message to
 * chatCallback.loadThumbnail.
 */
package app.chat.holders

import app.databinding2.ItemReceivedDocBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.message.model.DocumentMessage
import app.message.model.Message

internal class DocumentMessageViewHolder(
    private val binding: ItemReceivedDocBinding,
    private val messages: List<Message>,
    private val chatCallback: ImageLoader,
    private val chatViewImageLoader: ImageViewBinder,
    private var autoPlay: Boolean
) : BaseMessageViewHolder<ItemReceivedDocBinding>(binding, messages, chatCallback, autoPlay) {

    fun bind(messageItem: DocumentMessage, position: Int) {
        bindCommon(binding.viewUnreadDivider1, binding.viewUnreadDivider2, binding.textUnreadDivider, binding.textMessageTime, binding.textDateDivider, binding.textUserName, binding.imageUser, messageItem, position)

        chatViewImageLoader.loadInto(binding.imageUser, messageItem.messageSender.profilePicture)
        binding.textUserName.text = messageItem.messageSender.senderName

        val documentMessage = messageItem.message
        // The message text is used as the file name. Null, empty or whitespace-only text such as "
        // " falls back to "Document".
        val filenameInput = if (!documentMessage.isNullOrBlank()) documentMessage else "Document"
        binding.textDocumentName.text = filenameInput
        binding.textDocumentType.text = getDocumentType(messageItem.attachmentUrl)

        binding.container.setOnClickListener { chatCallback.loadThumbnail(messageItem.attachmentUrl, messageItem) }
    }
}
