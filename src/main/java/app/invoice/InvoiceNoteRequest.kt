package app.invoice

import app.estimate.DorvaVanAttachmentWrapper
import com.google.gson.annotations.SerializedName

/**
 * Body of a new invoice note with files: the note under an "invoice" key.
 */
data class InvoiceNoteRequest(
    @SerializedName("invoice")
    val invoiceNote: DorvaVanAttachmentWrapper
)
