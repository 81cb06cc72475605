/*
 * Plain text message with no attachment; refreshStatus picks status 241 if the adapter's sender
 * sent it, else 242.
 */
package app.message.model

import java.util.Date

data class TextMessage (
    override val messageUid: String?,
    val message:String?,
    override val createdAt: Date,
    override val messageSender:MessageSender,
    override val read:Boolean
):Message()
{

    // Status code depends on whether the adapter's sender sent this message
    override fun refreshStatus(adapterSenderUid:String)
    {
        val sent = 241
        val received = 242

        status =
            if(messageSender.senderUid == adapterSenderUid)
                sent
            else
                received
    }

    /**
     * Defaults to the sent code; equals leaves it out, and copy() restores 241.
     */
    override var status = 241


}
