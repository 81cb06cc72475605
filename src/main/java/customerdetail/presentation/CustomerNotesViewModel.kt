/*
 * Loads a customer's notes, deletes notes, changes their privacy and sends queued note uploads to
 * the server, with each outcome published through its own LiveData of Resource states. Each action
 * runs in viewModelScope, sets a loading state, makes the remote call and ends in success,
 * noConnectivity or error. Pending notes are read from the upload queue's unsuccessful requests
 * for the customer. Enqueued events for that customer trigger getCustomerNotes, which reloads the
 * list and then emits on successUploadEvents.
 */
package customerdetail.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.helpers.AppUtils
import app.note.Note
import app.note.toNote
import app.notes.model.AttachmentType
import app.notes.model.NoteAttachmentRequest
import app.notes.model.NoteRequest
import app.prefs.PreferencesHelper
import app.upload.QueueEvent
import app.upload.UploadQueue
import app.upload2.UploadStatus
import app.upload3.RemoteApi
import app.user.UserFactory
import customerapi.CustomerApi
import resource.Resource
import app.helpers.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import ui.base.DisposableViewModel
import zuper.libraries.data.local.db.AppDatabase
import zuper.libraries.data.remote.NoConnectivityException

class CustomerNotesViewModel(
    private val customerRepository: CustomerApi,
    private val database: AppDatabase,
    private val preferencesHelper: PreferencesHelper,
    private val miscRepository: RemoteApi,
    private val uploadQueue: UploadQueue

) : DisposableViewModel() {

    /**
     * Holds the visible notes after the privacy filter in getCustomerNotes; every call replaces
     * the whole list.
     */
    private val _customerNotes = MutableLiveData<Resource<List<Note>>>()
    val customerNotes: LiveData<Resource<List<Note>>> get() = _customerNotes

    private val _privacyUpdateState = MediatorLiveData<Resource<Boolean>>()
    val privacyUpdateState: LiveData<Resource<Boolean>> get() = _privacyUpdateState

    private val _deleteNoteState = MediatorLiveData<Resource<Boolean>>()
    val deleteNoteState: LiveData<Resource<Boolean>> get() = _deleteNoteState

    private val _uploadNowState = MutableLiveData<Resource<Boolean>>()
    val uploadNowState: LiveData<Resource<Boolean>> get() = _uploadNowState

    /**
     * Built from failed or unfinished upload requests rather than from the server, so these notes
     * can appear alongside the loaded list.
     */
    private val _pendingNotes = MutableLiveData<List<Note>>()
    val pendingNotes: LiveData<List<Note>> get() = _pendingNotes

    /**
     * Emits the showPrivate argument after each successful load and nothing on failure; with the
     * default settings of MutableSharedFlow, an emission made while nothing collects is dropped.
     */
    private val _successUploadEvents = MutableSharedFlow<Boolean>()
    val successUploadEvents: MutableSharedFlow<Boolean> get() = _successUploadEvents

    /**
     * The response data is not read, so success only means that updateCustomerAttribute returned
     * without throwing.
     */
    fun deleteNote(jobUid: String, noteUid: String) {
        viewModelScope.launch {
            try {
                _deleteNoteState.value = Resource.loading(null)
                val notes = withContext(Dispatchers.IO) { customerRepository.updateCustomerAttribute(jobUid, attributeUid = noteUid).data }
                _deleteNoteState.value = Resource.success(true)
            } catch (e: Exception) {
                Logger.log(e)
                if (AppUtils.isNoConnectivity(e)) {
                    _deleteNoteState.value = Resource.noConnectivity()
                } else {
                    _deleteNoteState.value = Resource.error(null, null)
                }
            }
        }
    }

    /**
     * The filter keeps a note whose isPrivate is false or null for every user, while a note with
     * isPrivate true is kept only when its creator's userUid equals preferencesHelper.userId.
     */
    fun getCustomerNotes(customerUid: String, showPrivate: Boolean = false) {
        viewModelScope.launch {
            try {
                _customerNotes.value = Resource.loading(null)
                val notes = withContext(Dispatchers.IO) {
                    customerRepository.getCustomerAttributes(customerUid).blockingGet().data
                        .filter { note ->
                            // Private notes are only shown to the user who created them
                            note.isPrivate != true || note.createdBy.userUid == preferencesHelper.userId
                        }
                }
                _customerNotes.value = Resource.success(notes)
                // Reloads started by observeSuccessUploadRequests use the default, so they emit
                // false here.
                _successUploadEvents.emit(showPrivate)
            } catch (e: Exception) {
                Logger.log(e)
                if (AppUtils.isNoConnectivity(e)) {
                    _customerNotes.value = Resource.noConnectivity()
                } else {
                    _customerNotes.value = Resource.error(null, null)
                }
            }
        }
    }

    /**
     * Collection happens on the IO dispatcher, which is why postValue is used rather than setting
     * value directly; each emission replaces the whole pending list, and collection runs until
     * viewModelScope is cancelled, so each call adds another collector.
     */
    fun observePendingUploadRequests(customerUid: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                uploadQueue.getUnsuccessfulRequests("NEW_CUSTOMER_NOTE_UPLOAD_TASK", customerUid)
                    .collect { requests ->
                        _pendingNotes.postValue(requests.map { it.toNote(UserFactory.createFromPreferences(preferencesHelper)) })
                    }
            }
        }
    }

    /**
     * receiveAsFlow reads from a channel, so each event goes to only one collector; a second
     * observer of the same queue would split the events instead of both seeing them.
     */
    fun observeSuccessUploadRequests(customerUid: String) {
        viewModelScope.launch {
            // Every Enqueued event whose request carries this customer's uid triggers a full reload
            // of the notes list.
            uploadQueue.getPendingStates().receiveAsFlow()
                .filter { it is QueueEvent.Enqueued }
                .filter { (it as QueueEvent.Enqueued).request.statusMessage == customerUid }
                .collect { getCustomerNotes(customerUid) }
        }
    }

    /**
     * As with deleteNote, the response is discarded and success only means the call returned
     * without throwing.
     */
    fun updateNotePrivacy(jobUid: String, noteUid: String, isPrivate: Boolean) {
        viewModelScope.launch {
            try {
                _privacyUpdateState.value = Resource.loading(null)
                val notes = withContext(Dispatchers.IO) {
                    customerRepository.updateCustomerFlag(jobUid, noteUid, isPrivate).data
                }
                _privacyUpdateState.value = Resource.success(true)
            } catch (e: Exception) {
                Logger.log(e)
                if (AppUtils.isNoConnectivity(e)) {
                    _privacyUpdateState.value = Resource.noConnectivity()
                } else {
                    _privacyUpdateState.value = Resource.error(null, null)
                }
            }
        }
    }

    /**
     * The work here is not wrapped in withContext, so getRequestWithAttachments, getProfile and
     * updateCustomer run on viewModelScope's own dispatcher.
     */
    fun uploadNow(jobUid: String, requestId: Int) {
        viewModelScope.launch {
            try {
                _uploadNowState.value = Resource.loading(null)
                // A missing request makes !! throw, and that exception is reported through the
                // generic error branch.
                val request = uploadQueue.getRequestWithAttachments(requestId)!!
                val noteContent = request.requestEntity.extras.getString("NOTE_CONTENT")
                // Missing extras fall back to the text type and to false for both flags.
                val noteType = request.requestEntity.extras.getString("NOTE_TYPE") ?: AttachmentType.Text.type
                val isPrivate = request.requestEntity.extras.getBoolean("IS_PRIVATE", false)
                val notifyCustomer = request.requestEntity.extras.getBoolean("NOTIFY_OTHERS", false)
                // A file whose status is not SUCCESS is uploaded through getProfile, and the path
                // and size it returns are used; an uploaded file reuses its stored url, which must
                // not be null, and the size of the local file.
                val attachments = request.files.map {
                    if (it.status != UploadStatus.SUCCESS) {
                        val data = miscRepository.getProfile(it.filePath, it.uploadAttachmentType.type).data
                        NoteAttachmentRequest(
                            attachmentName = it.fileName,
                            attachment = data.attachmentPath,
                            attachmentType = it.attachmentType.type,
                            attachmentSize = data.size
                        )
                    } else {
                        NoteAttachmentRequest(
                            attachmentName = it.fileName,
                            attachment = it.url!!,
                            attachmentType = it.attachmentType.type,
                            attachmentSize = FileUtils.getFileSize(it.filePath)
                        )
                    }
                }

                // A missing NOTE_CONTENT is sent as an empty string, so an attachment-only note
                // still produces a request.
                val noteRequest = NoteRequest(
                    note = noteContent ?: "",
                    noteType = noteType,
                    isPrivate = isPrivate,
                    attachments = attachments
                )
                val jobResponse = customerRepository.updateCustomer(jobUid, noteRequest, notifyCustomer)
                // The request is removed only after updateCustomer returns, so any earlier
                // exception leaves it in the queue to be retried.
                uploadQueue.deleteRequest(requestId)
                _uploadNowState.value = Resource.success(null)
            } catch (e: Exception) {
                Logger.log(e, "Handling in Create New Note Task")
                // No-connectivity is detected here by exception type, not through
                // AppUtils.isNoConnectivity as in the other methods.
                if (e is NoConnectivityException) {
                    _uploadNowState.value = Resource.noConnectivity()
                } else {
                    _uploadNowState.value = Resource.error(null, null)
                }
            }
        }
    }
}
