package app.estimate

import com.google.gson.annotations.SerializedName

/**
 * A note with files of an estimate or invoice, nested under a "note" key.
 */
data class DorvaVanAttachmentWrapper(
    @SerializedName("note")
    val noteItem: DorvaVanAttachmentRequest
)
