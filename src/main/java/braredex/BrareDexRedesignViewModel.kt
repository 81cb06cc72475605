package braredex

import analytics.AnalyticsManager
import analytics.EventProperties
import android.content.ContentResolver
import android.net.Uri
import app.common.isConnectivityError
import app.job3.JobService
import logging.Logger
import app.note.Note
import app.note.toNote
import app.notes.model.AttachmentType
import app.notes.model.NoteAttachmentRequest
import app.notes.model.NoteRequest
import app.prefs.PreferencesHelper
import app.res.JobDetailStringRes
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

/**
 * Screen logic for a job's notes. State changes go through setState copies, and one-off UI actions
 * go out through emitEffect. Most actions set a PageState to Loading, then Success or an error,
 * and finish by reloading the notes.
 */
class BrareDexRedesignViewModel(
    private val initialState: BrareDexViewState,
    private val jobRepository: JobService,
    private val miscRepository: RemoteApi,
    private val uploadQueue: UploadQueue,
    private val preferencesHelper: PreferencesHelper,
    private val dispatcherProvider: StateSource,
    private val analyticsService: AnalyticsManager
) : BaseViewModel<BrareDexViewState, BrareDexEffect>(initialState) {


    init {
        // withState takes one snapshot here, so both collectors below use the jobUid from the
        // initial state for the life of the view model.
        withState { state ->
            getNotes()
            // Each queue event passing the filter starts another getNotes. The filter keeps only
            // Enqueued events whose request.statusMessage equals this job's jobUid, so enqueues
            // for other jobs cause no reload.
            viewModelScope.launch {
                uploadQueue.getPendingStates().receiveAsFlow()
                    .filter { it is QueueEvent.Enqueued && it.request.statusMessage == state.jobUid }
                    .collect {
                        getNotes()
                    }
            }

            viewModelScope.launch {
                // getState() must return a dispatcher; if it returns null, the !! throws inside
                // this coroutine and the failed uploads are never collected.
                withContext(dispatcherProvider.getState()!!) {
                    // The uploads are looked up by the task name and this job's uid.
                    uploadQueue.getUnsuccessfulRequests(
                        "NEW_JOB_NOTE_UPLOAD_TASK", state.jobUid
                    )
                        .collect {
                            // Each emission is a full list, turned into Note objects for the user
                            // rebuilt from preferences, and it replaces inProgressUploads outright
                            // rather than being merged with the old list.
                            val notes = it.map { request ->
                                request.toNote(UserFactory.createFromPreferences(preferencesHelper))
                            }
                            setState {
                                copy(inProgressUploads = notes)
                            }
                        }
                }
            }
        }
    }

    /**
     * Deletes a note on the server. It reports progress through deleteNoteStatus and, on success,
     * sends an analytics event and reloads the list.
     */
    fun deleteNote(jobUid: String, noteUid: String, updateNoteEventProperty: EventProperties) {


        viewModelScope.launch {
            try {
                setState { copy(deleteNoteStatus = PageState.Loading()) }
                // Any exception from the delete skips all the success steps below and goes to the
                // catch block.
                jobRepository.deleteJobItem(jobUid, noteUid).data
                setState { copy(deleteNoteStatus = PageState.Success()) }
                emitEffect {
                    BrareDexEffect.ShowSuccessMessage(JobDetailStringRes.noteDeleted)
                }
                analyticsService.trackEventWithProperties(
                    "job_detail_update_note",
                    updateNoteEventProperty
                )
                getNotes()
            } catch (e: Exception) {
                Logger.instance.logError(e)
                // Connectivity failures get OfflineError and the no-connection message. Any other
                // exception gets Error and the delete-failed message.
                if (e.isConnectivityError()) {
                    setState { copy(deleteNoteStatus = PageState.OfflineError()) }
                    emitEffect {
                        BrareDexEffect.ShowErrorMessage(JobDetailStringRes.noInternetConnection)
                    }
                } else {
                    setState { copy(deleteNoteStatus = PageState.Error()) }
                    emitEffect {
                        BrareDexEffect.ShowErrorMessage(JobDetailStringRes.noteDeleteFailed)
                    }
                }
            }
        }
    }

    /**
     * Reloads the job's notes into data. The loading, success or error result is tracked in
     * resourceStatus, which is separate from the per-action statuses.
     */
    fun getNotes() {
        withState {
            viewModelScope.launch {
                try {
                    setState { copy(resourceStatus = PageState.Loading()) }
                    // The Rx call is subscribed on the IO scheduler and awaited, so the network
                    // work stays off the caller's thread. An error thrown by await goes to the
                    // catch block below.
                    val notes = jobRepository.getJobComments(it.jobUid)
                        .subscribeOn(Schedulers.io())
                        .await()
                        .data
                        // Other users' private notes are hidden
                        .filter { note ->
                            !(note.isPrivate == true && note.createdBy.userUid != preferencesHelper.getUserId())
                        }

                    setState { copy(resourceStatus = PageState.Success(), data = notes) }
                } catch (e: Exception) {
                    if (e.isConnectivityError()) {
                        setState { copy(resourceStatus = PageState.OfflineError()) }
                    } else {
                        setState { copy(resourceStatus = PageState.Error()) }
                    }
                }
            }
        }
    }

    /**
     * Only emits the ShowFailureMessage effect carrying the note; the state is not changed.
     */
    fun showEditNote(note: Note) {
        emitEffect {
            BrareDexEffect.ShowFailureMessage(note)
        }
    }

    /**
     * Only emits the ShowNoteOptions effect carrying the note.
     */
    fun showDeleteNote(note: Note) {
        emitEffect {
            BrareDexEffect.ShowNoteOptions(note)
        }
    }


    /**
     * Stores the note as the selection for the bottom sheet, then emits EmptyEffect.
     */
    fun updateNote(note: Note) {
        setState {
            copy(selectedNoteToShowBottomSheet = note)
        }
        emitEffect {
            BrareDexEffect.EmptyEffect
        }
    }

    /**
     * Flips the sort flag using the value read by withState. For example, false becomes true.
     */
    fun toggleVisibility() {
        withState {
            setState {
                copy(isSortedByAscendingOrder = !it.isSortedByAscendingOrder)
            }
        }
    }

    /**
     * Follows the same pattern as deleteNote, but calls updateJobFlag and reports through
     * updateNotePrivacyStatus with the privacy messages.
     */
    fun updateNotePrivacy(
        jobUid: String,
        noteUid: String,
        isPrivate: Boolean,
        updateNoteEventProperty: EventProperties
    ) {
        viewModelScope.launch {
            try {
                setState { copy(updateNotePrivacyStatus = PageState.Loading()) }
                jobRepository.updateJobFlag(jobUid, noteUid, isPrivate).data
                setState { copy(updateNotePrivacyStatus = PageState.Success()) }
                emitEffect {
                    BrareDexEffect.ShowSuccessMessage(JobDetailStringRes.notePrivacyUpdated)
                }
                analyticsService.trackEventWithProperties(
                    "job_detail_update_note",
                    updateNoteEventProperty
                )
                getNotes()
            } catch (e: Exception) {
                Logger.instance.logError(e)
                if (e.isConnectivityError()) {
                    setState { copy(updateNotePrivacyStatus = PageState.OfflineError()) }
                    emitEffect {
                        BrareDexEffect.ShowErrorMessage(JobDetailStringRes.noInternetConnection)
                    }
                } else {
                    setState { copy(updateNotePrivacyStatus = PageState.Error()) }
                    emitEffect {
                        BrareDexEffect.ShowErrorMessage(JobDetailStringRes.notePrivacyUpdateFailed)
                    }
                }
            }
        }

    }

    /**
     * Sends a queued note to the server straight away. Attachments not yet uploaded are uploaded
     * first, one at a time in file order. Progress is reported in blockingUploadStatus.
     */
    fun uploadNow(
        requestId: Int,
        createNoteEventProperty: EventProperties,
    ) {
        withState { state ->
            viewModelScope.launch {
                try {
                    setState { copy(blockingUploadStatus = PageState.Loading()) }

                    val noteRequestWithAttachments =
                        uploadQueue.getRequestWithAttachments(requestId)!!
                    val noteContent =
                        noteRequestWithAttachments.requestEntity.extras.getString("NOTE_CONTENT")
                    // Missing extras fall back to defaults: the note type becomes the Text type,
                    // and both flags become false.
                    val noteType =
                        noteRequestWithAttachments.requestEntity.extras.getString("NOTE_TYPE")
                            ?: AttachmentType.Text.type
                    val isPrivate =
                        noteRequestWithAttachments.requestEntity.extras.getBoolean("IS_PRIVATE", false)
                    val mentionOthers =
                        noteRequestWithAttachments.requestEntity.extras.getBoolean("NOTIFY_OTHERS", false)

                    val jobAttachmentsBuilder = mutableListOf<NoteAttachmentRequest>()
                    // map is used only for its side effect of filling jobAttachmentsBuilder; its
                    // result is thrown away.
                    noteRequestWithAttachments.files.map {
                        // Files already marked SUCCESS reuse their stored url, and their size is
                        // read from the local file path.
                        val noteAttachment = if (it.status == UploadStatus.SUCCESS) {
                            NoteAttachmentRequest(
                                attachmentName = it.fileName,
                                attachment = it.url!!,
                                attachmentType = it.attachmentType.type,
                                attachmentSize = FileUtils.getFileSize(it.filePath)
                            )
                        } else {
                            val uri = Uri.parse(it.filePath)
                            val attachmentDetails = if (uri.scheme != null && uri.scheme != ContentResolver.SCHEME_FILE) {
                                miscRepository.uploadImage(uri, it.uploadAttachmentType.type).data
                            } else {
                                miscRepository.getProfile(uri.path!!, it.uploadAttachmentType.type).data
                            }
                            NoteAttachmentRequest(
                                attachmentName = it.fileName,
                                attachment = attachmentDetails?.attachmentPath!!,
                                attachmentType = it.attachmentType.type,
                                attachmentSize = attachmentDetails.size
                            )
                        }
                        jobAttachmentsBuilder.add(
                            noteAttachment
                        )
                    }

                    val noteRequest = NoteRequest(
                        note = noteContent ?: "",
                        noteType = noteType,
                        isPrivate = isPrivate,
                        attachments = jobAttachmentsBuilder
                    )

                    // The note is sent together with the mentionOthers flag. The queued request is
                    // deleted only after this call returns, so if any earlier step fails the
                    // request stays in the queue.
                    jobRepository.fetchJobDetail(state.jobUid, noteRequest, mentionOthers)
                    uploadQueue.deleteRequest(requestId)

                    setState { copy(blockingUploadStatus = PageState.Success()) }
                    emitEffect {
                        BrareDexEffect.ShowSuccessMessage(JobDetailStringRes.noteCreated)
                    }

                    analyticsService.trackEventWithProperties(
                        "job_detail_new_note",
                        createNoteEventProperty
                    )

                    getNotes()
                } catch (e: Exception) {
                    // Failures here are logged with an extra tag and then split into offline or
                    // generic errors, as in the other actions.
                    Logger.instance.logError(e, "Handling in Create New Note Task")
                    if (e.isConnectivityError()) {
                        setState { copy(blockingUploadStatus = PageState.OfflineError()) }
                        emitEffect {
                            BrareDexEffect.ShowErrorMessage(JobDetailStringRes.noInternetConnection)
                        }
                    } else {
                        setState { copy(blockingUploadStatus = PageState.Error()) }
                        emitEffect {
                            BrareDexEffect.ShowErrorMessage(JobDetailStringRes.noteCreateFailed)
                        }
                    }
                }
            }

        }
    }

    /**
     * Emits the ViewDocumentAttachment effect for the URL; the view model does no loading itself.
     */
    fun openAttachment(url: String) {
        emitEffect {
            BrareDexEffect.ViewDocumentAttachment(url)
        }
    }

    /**
     * Mavericks uses this companion to build the view model and its first state. Both calls are
     * handed to a ViewModelFactory made for this class.
     */
    companion object : MavericksViewModelFactory<BrareDexRedesignViewModel, BrareDexViewState> {
        private val viewModelFactory =
            ViewModelFactory(BrareDexRedesignViewModel::class.java)

        override fun create(
            viewModelContext: ViewModelContext,
            state: BrareDexViewState
        ): BrareDexRedesignViewModel? {
            return viewModelFactory.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): BrareDexViewState? {
            return viewModelFactory.initialState(viewModelContext)
        }
    }
}
