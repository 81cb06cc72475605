/*
 * Document message with an attachment URL; refreshStatus picks status 249 if the adapter's sender
 * sent it, else 250.
 */
package app.message.model

import java.util.Date

data class DocumentMessage (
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
        val sent = 249
        val received = 250

        status =
            if(messageSender.senderUid == adapterSenderUid)
                sent
            else
                received
    }

    /**
     * Holds the sent code until refreshStatus runs; equals skips it and copy() resets it.
     */
    override var status = 249


}
