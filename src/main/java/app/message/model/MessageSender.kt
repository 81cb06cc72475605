/*
 * Message author; senderUid is compared to decide sent versus received status.
 */
package app.message.model

data class MessageSender(
    val senderUid: String,
    val senderName: String,
    val profilePicture: String
) {
}
