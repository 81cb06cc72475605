/*
 * Audio message with an attachment URL and optional samples; refreshStatus sets status 247 if the
 * adapter's sender sent it, else 248.
 */
package app.message.model

import java.util.Date

data class AudioMessage (
    override val messageUid: String?,
    val message:String?,
    override val createdAt: Date,
    override val messageSender:MessageSender,
    val attachmentUrl: String,
    val audioSamples: ArrayList<Int>? = null,
    override val read:Boolean=true
):Message()
{

    // Status code depends on whether the adapter's sender sent this message
    override fun refreshStatus(adapterSenderUid:String)
    {
        val sent = 247
        val received = 248

        status =
            if(messageSender.senderUid == adapterSenderUid)
                sent
            else
                received
    }

    /**
     * Declared in the body, so copy() resets it to 247 and equals ignores it.
     */
    override var status = 247


}
