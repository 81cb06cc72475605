package app.estimate

import com.google.gson.annotations.SerializedName

/**
 * A note of an estimate or invoice, nested under a "note" key.
 */
data class DorvaVanNoteWrapper(
    @SerializedName("note")
    val noteItem: DorvaVanNoteRequest
)
