/*
 * Saves a customer note: announces the save, picks raw or resolved attachments by company policy,
 * turns them into upload requests and hands everything to saveCustomerNote.
 */
package app.attachments

import app.notes.FileUploadRequest
import app.notes2.NewNoteViewState
import app.notes2.NoteTarget
import app.policy.isCompressImage

/**
 * Posts the note to a customer. newNoteModuleType must be NoteTarget.Customer, or the cast throws
 * ClassCastException.
 */
internal suspend fun NewNoteViewModel.saveNoteUpdateFlowAlt(state: NewNoteViewState) {
    // Sent first, so NoteEvent.Submitted goes out before any attachment work.
    sendEvent(GetSavingEffectAlt)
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
    // NoteTarget.Customer.
    saveCustomerNote(
        (state.newNoteModuleType as NoteTarget.Customer).customerUid,
        state.newNoteModuleType.customerName,
        noteText.value,
        state.notePrivacyMenu.isPrivateNote,
        attachmentUploads,
        state.isEveryoneAllowNotify,
        state.mostRecentCoordinates,
        state.newNoteModuleType.module,
    )
}
