/*
 * Picks the unedited image file Uri out of the view state, or null.
 */
package zuper.features.notes.newnoteredesign

import android.net.Uri
import app.notes2.NewNoteViewState

object StateUriSelector : (NewNoteViewState) -> Uri? {
    override fun invoke(state: NewNoteViewState): Uri? = state.uneditedImageFileUri
}
