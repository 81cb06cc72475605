/*
 * Defines a closed set of effects: a success, error or failure message, options for a note,
 * viewing an attachment by url, or no effect at all.
 */
package braredex

import androidx.annotation.StringRes
import app.note.Note

sealed class BrareDexEffect {

    data class ShowSuccessMessage(
        @StringRes val resId: Int
    ) : BrareDexEffect()

    data class ShowErrorMessage(
        @StringRes val resId: Int
    ) : BrareDexEffect()

    data class ShowFailureMessage(
        val note: Note
    ) : BrareDexEffect()

    data class ShowNoteOptions(
        val note: Note
    ) : BrareDexEffect()

    data class ViewDocumentAttachment(
        val url: String
    ) : BrareDexEffect()

    /**
     * Carries no data, so one shared instance is enough.
     */
    object EmptyEffect : BrareDexEffect()
}
