package app.invoice

import com.google.gson.annotations.SerializedName

/**
 * What the server answers when an invoice is saved or a note is added to it: the invoice's uid.
 */
data class InvoiceAttachmentResponse(
    @SerializedName("invoice_uid")
    val id: String?
)
