package app.invoice

import app.estimate.DorvaVanNoteWrapper
import com.google.gson.annotations.SerializedName

/**
 * Body of a new invoice note: the note under an "invoice" key.
 */
data class InvoiceNoteFileRequest(
    @SerializedName("invoice")
    val noteItem: DorvaVanNoteWrapper
)
