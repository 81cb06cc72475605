/*
 * Holds Mavericks state for a job's notes; visibleNotes and hasBlockingUpload are computed once
 * from the other fields whenever a copy is built.
 */
package braredex

import app.note.Note
import com.airbnb.mvrx.MavericksState
import ui.base.PageState

data class BrareDexViewState(
    val jobUid: String = "",
    val resourceStatus: PageState = PageState.Loading(),
    val data: List<Note> = emptyList(),
    val inProgressUploads: List<Note> = emptyList(),
    val isSortedByAscendingOrder: Boolean = false,
    val blockingUploadStatus: PageState? = null,
    val updateNotePrivacyStatus: PageState? = null,
    val deleteNoteStatus: PageState? = null,
    val selectedNoteToShowBottomSheet: Note? = null
) : MavericksState {

    /**
     * Uploads stay ahead of data either way; descending order reverses each list on its own, so
     * uploads [u1,u2] and data [n1,n2] give [u2,u1,n2,n1].
     */
    val visibleNotes: List<Note> = if (isSortedByAscendingOrder) {
        inProgressUploads + data
    } else {
        inProgressUploads.reversed() + data.reversed()
    }

    val hasBlockingUpload: Boolean = blockingUploadStatus is PageState.Loading ||
        updateNotePrivacyStatus is PageState.Loading ||
        deleteNoteStatus is PageState.Loading

    /**
     * Builds the initial state from args, leaving every other field at its default.
     */
    constructor(args: BrareDexArgs) : this(jobUid = args.jobUid)

    companion object {
        private val EMPTY = BrareDexViewState()
    }
}
