package jobdetail.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.helpers.FileUtils
import app.common.isConnectivityError
import app.job3.JobService
import logging.Logger
import app.note.Note
import app.note.toNote
import app.notes.model.AttachmentType
import app.notes.model.NoteAttachmentRequest
import app.notes.model.NoteRequest
import app.prefs.PreferencesHelper
import resource.Resource
import app.upload.QueueEvent
import app.upload.UploadQueue
import app.upload2.UploadStatus
import app.upload3.RemoteApi
import app.user.UserFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import ui.base.DisposableViewModel
import zuper.libraries.data.local.db.AppDatabase
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Each screen operation runs in viewModelScope and reports through its own stream, always setting
 * loading first and then success or an error state, so observers can tell which action a state
 * belongs to.
 */
class BrareDexViewModel(
    private val jobRepository: JobService,
    private val database: AppDatabase,
    private val preferencesHelper: PreferencesHelper,
    private val appDatabase: AppDatabase,
    private val miscRepository: RemoteApi,
    private val uploadQueue: UploadQueue,
) : DisposableViewModel() {

    /**
     * Holds the fetched note list wrapped in Resource, and is replaced on every getBrareDex call,
     * including the refetches started by observeSuccessUploadRequests.
     */
    private val brareDexState = MutableLiveData<Resource<List<Note>>>()
    /**
     * This class only assigns values to this MediatorLiveData and to deleteState; it never adds a
     * source to either of them.
     */
    private val privacyState = MediatorLiveData<Resource<Boolean>>()
    private val deleteState = MediatorLiveData<Resource<Boolean>>()
    private val uploadState = MutableLiveData<Resource<Boolean>>()

    /**
     * Holds queued note uploads that have not succeeded yet, turned into Note objects, kept apart
     * from the server list in brareDexState.
     */
    private val pendingNotes = MutableLiveData<List<Note>>()

    private val refreshFlow = MutableSharedFlow<Boolean>()

    fun getBrareDex(jobUuid: String, forceRefresh: Boolean = false) {
        viewModelScope.launch {
            try {
                brareDexState.value = Resource.loading(null)

                // blockingGet runs the repository call on the IO dispatcher and rethrows its error
                // here, where the catch block handles it. Because the check is isPrivate == true,
                // a null flag counts as public, so only private notes created by another user id
                // are dropped.
                val notes = withContext(Dispatchers.IO) {
                    // Private notes are only shown to the user who created them
                    jobRepository.getJobComments(jobUuid).blockingGet().data.filterNot { note ->
                        note.isPrivate == true && note.createdBy.userUid != preferencesHelper.getUserId()


                    }
                }

                brareDexState.value = Resource.success(notes)
                // With the default MutableSharedFlow settings (no replay, no buffer), a value
                // emitted while nothing is collecting is lost, so the collector must already be
                // active before the fetch finishes.
                refreshFlow.emit(forceRefresh)
            } catch (e: Exception) {
                Logger.logError(e)

                // A connectivity failure gets its own noConnectivity state, so the UI can tell it
                // apart from a generic error, which is sent with null data and message.
                if (e.isConnectivityError()) {
                    brareDexState.value = Resource.noConnectivity()
                } else {
                    brareDexState.value = Resource.error(null, null)
                }
            }
        }
    }

    fun updateNotePrivacy(jobUid: String, noteUid: String, private: Boolean) {
        viewModelScope.launch {
            try {
                privacyState.value = Resource.loading(null)

                // The value in .data is thrown away; success only means the call returned without
                // throwing.
                withContext(Dispatchers.IO) {
                    jobRepository.updateJobFlag(jobUid, noteUid, private).data
                }

                privacyState.value = Resource.success(true)
            } catch (e: Exception) {
                Logger.logError(e)
                if (e.isConnectivityError()) {
                    privacyState.value = Resource.noConnectivity()
                } else {
                    privacyState.value = Resource.error(null, null)
                }
            }
        }
    }

    fun deleteNote(jobUid: String, noteUid: String) {
        viewModelScope.launch {
            try {
                deleteState.value = Resource.loading(null)
                withContext(Dispatchers.IO) {
                    jobRepository.deleteJobItem(jobUid, noteUid).data
                }
                deleteState.value = Resource.success(true)
            } catch (e: Exception) {
                Logger.logError(e)
                if (e.isConnectivityError()) {
                    deleteState.value = Resource.noConnectivity()
                } else {
                    deleteState.value = Resource.error(null, null)
                }
            }
        }
    }

    /**
     * The collection lasts until viewModelScope is cancelled, so every extra call starts another
     * collector that also posts to pendingNotes.
     */
    fun observePendingUploadRequests(jobUid: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                uploadQueue.getUnsuccessfulRequests("NEW_JOB_NOTE_UPLOAD_TASK", jobUid)
                    .collect { requests ->
                        val noteRequests =
                            requests.map {
                                // Each queued request is turned into a Note with the user built
                                // from the preferences, so pending notes show the current user as
                                // their author.
                                it.toNote(UserFactory.createFromPreferences(preferencesHelper))
                            }
                        // postValue is needed because this runs on the IO dispatcher, and setValue
                        // may only be called on the main thread.
                        pendingNotes.postValue(noteRequests)
                    }
            }
        }
    }

    fun observeSuccessUploadRequests(jobUid: String) {
        viewModelScope.launch {
            uploadQueue.getPendingStates().receiveAsFlow()
                .filter {
                    // Only Enqueued events are kept, and only those whose request statusMessage
                    // equals this jobUid.
                    it is QueueEvent.Enqueued && it.request.statusMessage == jobUid
                }
                .collect {
                   // Each matching event refetches with forceRefresh left false, so refreshFlow
                   // emits false for these refetches.
                   getBrareDex(jobUid)
                }
        }
    }

    fun uploadNow(jobUid: String, clientId: Int) {
        viewModelScope.launch {
            try {
                uploadState.setValue(Resource.loading(null))
                // If no request exists for clientId, the !! throws a NullPointerException, and the
                // catch block turns it into a generic error state.
                val query = uploadQueue.getRequestWithAttachments(clientId)!!
                val content = query.requestEntity.extras.getString("NOTE_CONTENT")
                // When NOTE_TYPE is missing, the type falls back to text, content falls back to an
                // empty string in NoteRequest, and both flags default to false.
                val type = query.requestEntity.extras.getString("NOTE_TYPE") ?: AttachmentType.Text.type
                val private = query.requestEntity.extras.getBoolean("IS_PRIVATE", false)
                val notifyOthers = query.requestEntity.extras.getBoolean("NOTIFY_OTHERS", false)

                val notesAttachments =
                    query.files.map {
                        // A file that has not reached SUCCESS is uploaded now, and the path and
                        // size returned by that call are used. A file that already succeeded
                        // reuses its stored url (the !! throws if it is null) and reads its size
                        // from the local file.
                        if (it.status != UploadStatus.SUCCESS) {
                            val upload =
                                miscRepository.getProfile(it.filePath, it.uploadAttachmentType.type)
                                    .data
                            NoteAttachmentRequest(
                                it.fileName,
                                upload.attachmentPath,
                                it.attachmentType.type,
                                upload.size,
                            )
                        } else {
                            val path = File(it.filePath)
                            NoteAttachmentRequest(
                                it.fileName,
                                it.url!!,
                                it.attachmentType.type,
                                FileUtils.getFileSize(it.filePath),
                            )
                        }
                    }

                val noteRequest = NoteRequest(
                    content?: "",
                    type,
                    private,
                    notesAttachments
                )

                // The note is sent before the queue entry is removed, so if sending throws, the
                // request stays queued for another try.
                jobRepository.fetchJobDetail(jobUid, noteRequest, notifyOthers)

                uploadQueue.removeFromQueue(clientId)

                uploadState.value = Resource.success(null)

            } catch (e: Exception) {
                Logger.logError(e, "Handling in Create New Note Task")

                // Unlike the other methods, only a NoConnectivityException counts as no
                // connectivity here; every other failure becomes a generic error.
                if (e is NoConnectivityException) {
                    uploadState.value = Resource.noConnectivity()
                } else {
                    uploadState.value = Resource.error(null, null)
                }
            }
        }

    }

    fun getBrareDexLive(): LiveData<Resource<List<Note>>> = brareDexState

    fun getPendingNotesLive(): LiveData<List<Note>> = pendingNotes

    /**
     * The flow is handed out as MutableSharedFlow, so callers can emit into it as well as collect
     * from it.
     */
    fun getRefreshFlowLive(): MutableSharedFlow<Boolean> = refreshFlow

    fun getPrivacyStateLive(): LiveData<Resource<Boolean>> = privacyState

    fun getDeleteStateLive(): LiveData<Resource<Boolean>> = deleteState

    fun getUploadStateLive(): LiveData<Resource<Boolean>> = uploadState
}
