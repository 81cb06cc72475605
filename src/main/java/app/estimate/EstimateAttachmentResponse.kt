package app.estimate

import com.google.gson.annotations.SerializedName

/**
 * What the server answers when an estimate is saved or a note is added to it: the estimate's uid.
 */
data class EstimateAttachmentResponse(
    @SerializedName("estimate_uid")
    val id: String?
)
