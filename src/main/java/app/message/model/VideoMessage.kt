/*
 * Video message with an attachment URL; refreshStatus picks status 245 if the adapter's sender
 * sent it, else 246.
 */
package app.message.model

import java.util.Date

data class VideoMessage (
    override val messageUid: String?,
    val message:String?,
    override val createdAt: Date,
    override val messageSender:MessageSender,
    val attachmentUrl: String,
    override val read:Boolean
):Message()
{

    // Status code depends on whether the adapter's sender sent this message
    override fun refreshStatus(adapterSenderUid:String)
    {
        val sent = 245
        val received = 246

        // Only senderUid is compared, by exact string equality; name and picture play no part.
        status =
            if(messageSender.senderUid == adapterSenderUid)
                sent
            else
                received
    }

    override var status = 245


}
