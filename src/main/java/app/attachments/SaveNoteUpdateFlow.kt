/*
 * Saves a job note: announces the save, picks raw or resolved attachments by company policy, turns
 * them into upload requests and hands everything to saveJobNote.
 */
package app.attachments

import app.notes.FileUploadRequest
import app.notes2.NewNoteViewState
import app.notes2.NoteTarget
import app.policy.isCompressImage

/**
 * Posts the note to a job. newNoteModuleType must be NoteTarget.Job, or the cast throws
 * ClassCastException.
 */
internal suspend fun NewNoteViewModel.saveNoteUpdateFlow(state: NewNoteViewState) {
    // Sent first, so NoteEvent.Submitted goes out before any attachment work.
    sendEvent(GetSavingEffect)
    // Without the compression policy the local list is posted as is.
    val attachmentsToPost = if (!configManager.companyPolicy.isCompressImage()) {
        state.localAttachments
    } else {
        resolveAttachments(state.localAttachments)
    }
    // One request per attachment, in order; no attachments gives an empty list.
    val attachmentUploads = attachmentsToPost.map { localAttachment ->
        FileUploadRequest(
            localAttachment.fileName,
            localAttachment.fileUri,
            getNoteTypeLabel(localAttachment.fileType),
            localAttachment.isAllowedToDelete,
            localAttachment.fileSize,
        )
    }
    // The cast in the first argument smart-casts the later newNoteModuleType reads to
    // NoteTarget.Job.
    saveJobNote(
        (state.newNoteModuleType as NoteTarget.Job).jobUid,
        state.newNoteModuleType.workOrderNumber,
        noteText.value,
        state.notePrivacyMenu.isPrivateNote,
        attachmentUploads,
        state.isEveryoneAllowNotify,
        state.mostRecentCoordinates,
        state.newNoteModuleType.module,
    )
}
