/*
 * Maps a JobMessage to a typed Message model. The type comes from the declared messageType, or
 * from the attachment's MIME type for text messages that carry one. That type then selects the
 * matching subclass.
 */
package messages.format

import android.text.TextUtils
import app.jobs2.JobMessage
import app.message.model.AudioMessage
import app.message.model.DocumentMessage
import app.message.model.ImageMessage
import app.message.model.Message
import app.message.model.MessageSender
import app.message.model.TextMessage
import app.message.model.VideoMessage
import app.helpers.FileUtils
import java.util.Locale

fun JobMessage.getMessageType(): String {
    val type = messageType?.lowercase(Locale.ROOT)
    // A null or "text" type with a non-empty attachment URL is reclassified by MIME category, so
    // an image URL gives "image"; other types pass through lowercased.
    return if (type == null || type.lowercase(Locale.ROOT) == "text") {
        if (!TextUtils.isEmpty(attachementUrl))
            getFileCategory(attachementUrl).lowercase(Locale.ROOT)
        else type ?: "text"
    }else type ?: "text"
}

/**
 * Returns upper-case category names, which the caller lowercases. A null MIME type, or one
 * matching none of the checks, yields "TEXT".
 */
fun getFileCategory(attachmentUrl: String?): String {
    val contentType = FileUtils.getMimeType(attachmentUrl)
    if (contentType != null){
        if(contentType.contains("image")) return "IMAGE"
        if(contentType.contains("video")) return "VIDEO"
        if(contentType.contains("audio")) return "AUDIO"
        if(contentType.contains("application") || contentType.contains("text")) return "DOCUMENT"
    }
    return "TEXT"
}

fun JobMessage.toAttachment(): Message {
    val sender = MessageSender(jobMessageSentBy.userUid,
        jobMessageSentBy.getFullName() ?: "", jobMessageSentBy.profilePicture ?: "")
    // Unknown types fall to TextMessage, which gets no attachment URL; a null read flag counts as
    // read.
    return when(getMessageType()) {
        "audio" -> AudioMessage(messageUid, message, createdAt, sender,
            attachementUrl ?: "", read = read ?: true)
        "image" -> ImageMessage(messageUid, message, createdAt, sender,
            attachementUrl ?: "", read ?: true)
        "video" -> VideoMessage(messageUid, message, createdAt, sender,
            attachementUrl ?: "", read ?: true)
        "document" -> DocumentMessage(messageUid, message, createdAt, sender,
            attachementUrl ?: "", read ?: true)
        else -> TextMessage(messageUid, message, createdAt, sender, read ?: true)
    }
}
