package app.notes.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a new job or customer note: the note under "note".
 */
data class CustomerNoteRequest(
    @SerializedName("note") val note: NoteRequest,
)
