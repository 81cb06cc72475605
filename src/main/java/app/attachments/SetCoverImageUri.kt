/*
 * Stores the given URI as uneditedImageFileUri; passing null clears it, other fields stay.
 */
package app.attachments

import android.net.Uri
import app.notes2.NewNoteViewState

internal class SetCoverImageUri(
    private val uri: Uri?,
) : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        uneditedImageFileUri = uri,
    )
}
