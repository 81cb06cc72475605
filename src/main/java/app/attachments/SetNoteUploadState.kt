/*
 * Points the note at a job by storing NoteTarget.Job with uid and work order number;
 * saveNoteUpdateFlow needs this target.
 */
package app.attachments

import app.notes2.NewNoteViewState
import app.notes2.NoteTarget

internal class SetNoteUploadState(
    private val jobUid: String,
    private val workOrderNumber: Int,
) : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        newNoteModuleType = NoteTarget.Job(jobUid, workOrderNumber),
    )
}
