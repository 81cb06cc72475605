/*
 * Sealed base for chat messages, letting a when over Message cover every subtype exhaustively.
 */
package app.message.model

import java.util.Date

sealed class Message {
    abstract val messageUid:String?
    abstract val createdAt:Date
    abstract val messageSender:MessageSender
    abstract val status:Int
    abstract val read:Boolean

    abstract fun refreshStatus(adapterSenderUid:String);
}
