/*
 * Copies the constructor's Boolean into allowNotifyOthers; no other state field is touched.
 */
package app.attachments

import app.notes2.NewNoteViewState

internal class SetPrivateFlag(
    private val isPrivate: Boolean,
) : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        allowNotifyOthers = isPrivate,
    )
}
