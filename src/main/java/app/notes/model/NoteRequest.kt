package app.notes.model

import com.google.gson.annotations.SerializedName

/**
 * Gson request body for creating a note, with its JSON keys set by SerializedName.
 */
data class NoteRequest(
    @SerializedName("note") val note: String,
    @SerializedName("note_type") val noteType: String,
    @SerializedName("is_private") val isPrivate: Boolean,
    @SerializedName("attachments") val attachments: List<NoteAttachmentRequest>? = null,
    @SerializedName("geo_cordinates") val geoCoordinates: List<Double>? = null,
)
