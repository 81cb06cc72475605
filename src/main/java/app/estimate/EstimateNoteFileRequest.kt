package app.estimate

import com.google.gson.annotations.SerializedName

/**
 * Body of a new estimate note with files: the note under an "estimate" key.
 */
data class EstimateNoteFileRequest(
    @SerializedName("estimate")
    val invoiceFile: DorvaVanAttachmentWrapper
)
