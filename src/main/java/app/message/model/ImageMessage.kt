/*
 * Image message with an attachment URL; refreshStatus picks status 243 if the adapter's sender
 * sent it, else 244.
 */
package app.message.model

import java.util.Date

data class ImageMessage (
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
        val sent = 243
        val received = 244

        status =
            if(messageSender.senderUid == adapterSenderUid)
                sent
            else
                received
    }

    /**
     * Starts as the sent code, so a received image reads 243 until refreshStatus is called.
     */
    override var status = 243


}
