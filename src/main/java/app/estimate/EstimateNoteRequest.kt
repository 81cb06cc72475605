package app.estimate

import com.google.gson.annotations.SerializedName

/**
 * Body of a new estimate note: the note under an "estimate" key.
 */
data class EstimateNoteRequest(
    @SerializedName("estimate")
    val invoiceNote: DorvaVanNoteWrapper
)
