/*
 * Holds the Mavericks state of a customer's notes screen: loaded notes, pending uploads, sort
 * order and three task statuses, plus values derived from them.
 */
package app.customers.notes

import app.note.Note
import com.airbnb.mvrx.MavericksState
import ui.base.TaskResult

data class CustomerNotesViewState(
    val customerUid : String = "",
    val resourceStatus: TaskResult = TaskResult.Loading(),
    val data:List<Note> = emptyList(),
    val inProgressUploads:List<Note> = emptyList(),
    val isSortedByAscendingOrder : Boolean = false,
    val blockingUploadStatus: TaskResult? = null,
    val updateNotePrivacyStatus: TaskResult? = null,
    val deleteNoteStatus: TaskResult? = null,
    val selectedNoteToShowBottomSheet: Note? = null
): MavericksState {
    /**
     * Any of the three tasks in Loading blocks; null counts as idle.
     */
    val hasBlockingUpload = blockingUploadStatus is TaskResult.Loading
            || updateNotePrivacyStatus is TaskResult.Loading
            || deleteNoteStatus is TaskResult.Loading

    /**
     * Pending uploads always lead; descending reverses each list separately, so uploads [u1,u2]
     * and data [d1,d2] give [u2,u1,d2,d1].
     */
    val notes = if(isSortedByAscendingOrder) {
        inProgressUploads + data
    }else {
        inProgressUploads.reversed() + data.reversed()
    }

    constructor(args: CustomerNotesArgs) :
            this(customerUid = args.jobUid)

    companion object {
        private val EMPTY = CustomerNotesViewState()
    }
}
