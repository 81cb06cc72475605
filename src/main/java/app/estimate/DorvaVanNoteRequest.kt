package app.estimate

import com.google.gson.annotations.SerializedName

/**
 * @class DorvaVanNoteRequest is a data class that represents the request data for an estimate note.
 * DorvaVanNoteRequest has helper attributes for note content, privacy, created date
 */
data class DorvaVanNoteRequest(
    @SerializedName("content")
    val content: String,

    @SerializedName("is_private")
    val isPrivate: Boolean,

    @SerializedName("created_at")
    val createdAt: String,
)
