/*
 * Drives a customer's notes screen: it loads the customer's notes from the remote customer API,
 * shows queued note uploads that have not succeeded yet, and deletes notes, changes their privacy
 * or finishes a queued upload. The init block starts the first load and two collectors, and both
 * filter on the customer uid read from the starting state. Each write operation has its own status
 * field, which it sets to Loading and then to Success, OfflineError or Error. It also emits a
 * message effect and, only on success, calls loadNotes to refresh the list. An upload reads the
 * queued request, uploads any pending attachments through RemoteApi, creates the note, and only
 * then removes the queue entry.
 */
package app.customers.notes

import android.net.Uri
import analytics.AnalyticsManager
import analytics.EventProperties
import app.common.isConnectivityError
import customerapi.CustomerApi
import logging.Logger
import app.note.Note
import app.note.toNote
import app.notes.model.AttachmentType
import app.notes.model.NoteAttachmentRequest
import app.notes.model.NoteRequest
import app.prefs.PreferencesHelper
import app.resourceids.ResourceIds
import app.upload.QueueEvent
import app.upload.UploadQueue
import app.upload2.UploadStatus
import app.upload3.RemoteApi
import app.user.UserFactory
import app.user2.StateSource
import app.helpers.FileUtils
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ui.base.BaseViewModel
import ui.base.PageState
import ui.base.ViewModelFactory

class CustomerNotesViewModel(
    private val initialState: CustomerNotesViewState,
    private val customerRepository: CustomerApi,
    private val miscRepository: RemoteApi,
    private val uploadQueue: UploadQueue,
    private val preferencesHelper: PreferencesHelper,
    private val dispatcherProvider: StateSource,
    private val analyticsService: AnalyticsManager
) : BaseViewModel<CustomerNotesViewState, NotesUiEvent>(initialState) {

    init {
        // The state is read once here, so both collectors keep the customer uid that was set when
        // the view model was built.
        withState { viewState ->
            loadNotes()

            // Observe upload status for refreshing the list.
            viewModelScope.launch {
                // Only Enqueued events for this customer get through the filter; every other queue
                // event is dropped.
                uploadQueue.getPendingStates().receiveAsFlow()
                    .filter { it is QueueEvent.Enqueued && it.request.customerUid == viewState.customerUid }
                    .collect {
                        loadNotes() // Reload notes when upload state changes.
                    }
            }

            // Show the notes whose upload has not succeeded yet.
            viewModelScope.launch {
                // Runs on the dispatcher from dispatcherProvider, and the request code limits
                // results to new-note upload tasks for this customer.
                withContext(dispatcherProvider.dispatcher) {
                    uploadQueue.getUnsuccessfulRequests(
                        requestCode = "NEW_CUSTOMER_NOTE_UPLOAD_TASK",
                        entityUid = viewState.customerUid
                    )
                        .collect { uploadResults ->
                            val newNotes = uploadResults
                                .map { requestWithAttachments ->
                                    requestWithAttachments.toNote(UserFactory.createFromPreferences(preferencesHelper))
                                }
                            // Each emission replaces the whole list rather than adding to it, so
                            // an empty emission clears the in-progress notes.
                            setState { copy(inProgressUploads = newNotes) }
                        }
                }
            }
        }
    }

    /**
     * Takes customerUid from the current state, marks the page Loading, runs the Rx call on the io
     * scheduler and suspends on it with await before filtering the result.
     */
    fun loadNotes() = withState { viewState ->
        viewModelScope.launch {
            try {
                setState { copy(resourceStatus = PageState.Loading()) }

                val customerAttributes =
                    customerRepository
                        .getCustomerAttributes(viewState.customerUid)
                        .subscribeOn(Schedulers.io())
                        .await()
                        .data
                        .filterNot {
                            // A null isPrivate counts as public. For example, with isPrivate=true,
                            // createdBy.userId "u2" and current user "u1", the note is dropped;
                            // with isPrivate=null it is kept.
                            val isCustomerPrivateNote = it.isPrivate != null && it.isPrivate!!
                            isCustomerPrivateNote && it.createdBy.userId != preferencesHelper.userId
                        }// Exclude private notes created by other users

                setState { copy(resourceStatus = PageState.Success(), data = customerAttributes) }
            } catch (error: Exception) {
                // Only resourceStatus changes on failure, so the notes already in data stay on
                // screen.
                if (isConnectivityError(error))
                    setState { copy(resourceStatus = PageState.OfflineError()) }
                else
                    setState { copy(resourceStatus = PageState.Error()) }
            }
        }
    }

    /**
     * Sends the removal through updateCustomerAttribute with the customer and note uids, and
     * ignores the returned data.
     */
    fun deleteNote(
        customerUid: String,
        noteUid: String,
        updateNoteEventProperty: EventProperties
    ) {
        viewModelScope.launch {
            try {
                setState { copy(deleteNoteStatus = PageState.Loading()) }
                customerRepository.updateCustomerAttribute(customerUid, noteUid).data
                setState { copy(deleteNoteStatus = PageState.Success()) }
                emitEffect { NotesUiEvent.ShowSuccessMessage(ResourceIds.deleteSuccessMessage) }
                // The list is refreshed only after success, so a failed delete leaves the shown
                // notes unchanged.
                loadNotes()
            } catch (e: Exception) {
                // Every failure is logged first, then sorted into an offline or a general error,
                // each with its own message.
                Logger.error(e)
                if (isConnectivityError(e)) {
                    setState { copy(deleteNoteStatus = PageState.OfflineError()) }
                    emitEffect { NotesUiEvent.ShowErrorMessage(ResourceIds.offlineMessage) }
                } else {
                    setState { copy(deleteNoteStatus = PageState.Error()) }
                    emitEffect { NotesUiEvent.ShowErrorMessage(ResourceIds.deleteFailureMessage) }
                }
            }
        }
    }

    fun editNote(note: Note) {
        emitEffect { NotesUiEvent.ShowFailureMessage(note) }
    }

    fun viewNote(note: Note) {
        emitEffect { NotesUiEvent.ShowNoteOptions(note) }
    }

    fun selectNote(note: Note) {
        setState { copy(selectedNoteToShowBottomSheet = note) }
        emitEffect { NotesUiEvent.NoOp }
    }

    /**
     * Flips the flag from the state snapshot read here, so true becomes false and false becomes
     * true.
     */
    fun toggleDisplay() = withState { viewState ->
        setState { copy(isSortedByAscendingOrder = !viewState.isSortedByAscendingOrder) }
    }

    /**
     * Works the same way as deleteNote but uses updateNotePrivacyStatus, so a privacy change and a
     * delete report progress separately.
     */
    fun updateNotePrivacy(
        customerUid: String,
        noteUid: String,
        isPrivate: Boolean,
        updateNoteEventProperty: EventProperties
    ) {
        viewModelScope.launch {
            try {
                setState { copy(updateNotePrivacyStatus = PageState.Loading()) }
                customerRepository.updateCustomerFlag(
                    customerUid,
                    noteUid,
                    isPrivate
                ).data
                setState { copy(updateNotePrivacyStatus = PageState.Success()) }
                emitEffect { NotesUiEvent.ShowSuccessMessage(ResourceIds.updateSuccessMessage) }
                loadNotes()
            } catch (e: Exception) {
                Logger.error(e)
                if (isConnectivityError(e)) {
                    setState { copy(updateNotePrivacyStatus = PageState.OfflineError()) }
                    emitEffect { NotesUiEvent.ShowErrorMessage(ResourceIds.offlineMessage) }
                } else {
                    setState { copy(updateNotePrivacyStatus = PageState.Error()) }
                    emitEffect { NotesUiEvent.ShowErrorMessage(ResourceIds.updateFailureMessage) }
                }

            }
        }
    }

    /**
     * Finishes one queued note upload by its queue id, using the note fields stored in the request
     * extras.
     */
    fun uploadNote(uploadRequestId: Int, createNoteEventProperty: EventProperties) = withState { viewState ->
        viewModelScope.launch {
            try {
                setState { copy(blockingUploadStatus = PageState.Loading()) }

                val requestWithAttachments = uploadQueue.getRequestWithAttachments(uploadRequestId)
                val extras = requestWithAttachments.requestEntity.extras
                val noteContent = extras.getString("NOTE_CONTENT")
                // A missing type defaults to text, and missing privacy or notify flags default to
                // false.
                val noteType = extras.getString("NOTE_TYPE") ?: AttachmentType.Text.type
                val isNotePrivate = extras.getBoolean("IS_PRIVATE", false)
                val notifyOthers = extras.getBoolean("NOTIFY_OTHERS", false)
                val attachments = requestWithAttachments.files
                    .map {
                        // Files already marked SUCCESS reuse their stored filePath and take their
                        // size from the local url; every other file is uploaded now.
                        if (it.status != UploadStatus.SUCCESS) {
                            val uri = Uri.parse(it.url)
                            val attachmentType = it.uploadAttachmentType.type
                            val scheme = uri.scheme
                            val isRemote = scheme != null && scheme != "file"

                            // Upload the pending file; its returned path and size go into the request.
                            val uploadedFileResponse = if (isRemote) {
                                miscRepository.uploadImage(uri, attachmentType).data
                            } else {
                                miscRepository.getProfile(uri.path!!, attachmentType).data
                            }
                            // The server's attachment path and size go into the request, while the
                            // MIME type comes from the queued file's attachmentType.
                            NoteAttachmentRequest(
                                fileName = it.fileName,
                                filePath = uploadedFileResponse?.attachmentPath!!,
                                mimeType = it.attachmentType.type,
                                size = uploadedFileResponse.size
                            )
                        } else {
                            NoteAttachmentRequest(
                                fileName = it.fileName,
                                filePath = it.filePath!!,
                                mimeType = it.attachmentType.type,
                                size = FileUtils.getSize(it.url)
                            )
                        }
                    }
                // Creates the note for the customer, sending a null content as an empty string and
                // passing notifyOthers through.
                customerRepository.updateCustomer(
                    viewState.customerUid,
                    NoteRequest(
                        note = noteContent ?: "",
                        noteType = noteType,
                        isPrivate = isNotePrivate,
                        attachments = attachments
                    ),
                    notifyOthers
                )
                // The queue entry is deleted only after the note was created, so any exception
                // before this point leaves the request in the queue.
                uploadQueue.deleteRequest(uploadRequestId)
                setState { copy(blockingUploadStatus = PageState.Success()) }
                emitEffect { NotesUiEvent.ShowSuccessMessage(ResourceIds.uplodeSuccessMessage) }
                loadNotes() // Reload notes when note update is done
            } catch (e: Exception) {
                // Any failure, in an attachment upload or in note creation, ends the whole upload
                // here with one error state and message.
                Logger.error(e, "Handling in Create New Note Task")
                if (isConnectivityError(e)) {
                    setState { copy(blockingUploadStatus = PageState.OfflineError()) }
                    emitEffect { NotesUiEvent.ShowErrorMessage(ResourceIds.offlineMessage) }
                } else {
                    setState { copy(blockingUploadStatus = PageState.Error()) }
                    emitEffect { NotesUiEvent.ShowErrorMessage(ResourceIds.uplodeFailureMessage) }
                }
            }
        }
    }

    /**
     * Opening a link changes no state; it only asks the UI to show the attachment at that url.
     */
    fun openLink(url: String) {
        emitEffect { NotesUiEvent.ViewDocumentAttachment(url) }
    }

    /**
     * Mavericks calls this companion to build the view model and its first state, and both calls
     * go to a ViewModelFactory bound to this class.
     */
    companion object : MavericksViewModelFactory<CustomerNotesViewModel, CustomerNotesViewState> {
        private val factory = ViewModelFactory(CustomerNotesViewModel::class.java)

        override fun create(viewModelContext: ViewModelContext, state: CustomerNotesViewState): CustomerNotesViewModel {
            return factory.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): CustomerNotesViewState {
            return factory.initialState(viewModelContext)
        }
    }
}
