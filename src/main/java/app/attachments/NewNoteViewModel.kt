/*
 * Runs a screen for writing a note, with optional attachments, on a job or a customer. The draft
 * text lives in a Compose state, and the attachments, limits and flags live in the view state.
 * saveNote reads a snapshot of that state, checks the attachment count against the limit set in
 * init from company policy, and picks a text-only or an attachment save path for the target. The
 * attachment paths add up file sizes. Above 1 MB the request goes to the upload queue and an
 * effect is sent at once. Otherwise each file is uploaded in a coroutine and the note is sent,
 * with separate states for no connectivity and for other errors.
 */
package app.attachments

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.config2.ConfigManager
import app.helpers.LokaliseStringProvider
import app.job3.JobService
import logging.Logger
import app.notes.FileUploadRequest
import app.notes.NewJobNoteUploadTask
import app.notes.NoteUploadTask
import app.notes.model.NoteAttachmentRequest
import app.notes.model.AttachmentType as NoteContentType
import app.notes.model.NoteRequest
import app.notes2.Attachment
import app.notes2.NewNoteViewState
import app.notes2.NoteEvent
import app.notes2.NoteTarget
import app.policy.getMaxAttachmentSize
import app.policy.getMaxAttachmentSizeBytes
import app.policy.isCompressImage
import app.prefs.PreferencesHelper
import app.upload.UploadQueue
import app.upload3.RemoteApi
import app.helpers.FileUtils
import analytics.AnalyticsKeys
import analytics.AnalyticsManager
import customerapi.CustomerApi
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import model.attachment.AttachmentType
import ui.base.BaseViewModel
import ui.base.ViewModelFactory
import zuper.libraries.data.remote.NoConnectivityException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Gets every collaborator through the constructor; the companion Factory below builds instances
 * for Mavericks through one ViewModelFactory.
 */
class NewNoteViewModel(
    private val initialState: NewNoteViewState,
    private val context: Context,
    private val preferencesHelper: PreferencesHelper,
    private val jobRepository: JobService,
    private val miscRepository: RemoteApi,
    private val customerRepository: CustomerApi,
    private val uploadQueue: UploadQueue,
    private val analyticsService: AnalyticsManager,
    private val resourceProvider: LokaliseStringProvider,
    val configManager: ConfigManager
) : BaseViewModel<NewNoteViewState, NoteEvent>(initialState) {

    /**
     * Kept outside the view state, so saveNote reads noteText.value directly; blank text with no
     * attachments means there is nothing to save.
     */
    val noteText: MutableState<String> = mutableStateOf("")

    fun getContext(): Context = context

    /**
     * These getters read the preferences again on each access, so a changed login or token shows
     * up without a new view model.
     */
    val userId get() = preferencesHelper.getUserId()

    val userName: String get() = preferencesHelper.userName

    val authToken get() = preferencesHelper.getAuthToken()

    /** The author's card over the note: name, designation and company. */
    val headerTitle: String get() = preferencesHelper.userName
    val headerSubtitle: String? get() = preferencesHelper.designation
    val headerDescription: String? get() = preferencesHelper.companyName

    /**
     * These public wrappers let code holding this view model, such as the action objects below
     * that receive `this`, emit events and reduce state through BaseViewModel.
     */
    fun sendEvent(effect: () -> NoteEvent) = emitEffect(effect)

    fun updateState(reducer: NewNoteViewState.() -> NewNoteViewState) = setState(reducer)

    /**
     * The attachment limit falls back to 5 when the company policy has no attachment policy or no
     * note limit, and image editing follows the policy's compress-image setting.
     */
    init {
        setState {
            copy(
                areImagesAllowedToBeEdited = configManager.companyPolicy.isCompressImage(),
                maxNoOfAttachments = configManager.companyPolicy.attachmentPolicy?.maxNoOfAttachmentsInNote ?: 5
            )
        }
    }

    /**
     * Like the other attachment edits here, the work is done by an action object run through
     * withState, so it sees the state as it is at call time.
     */
    fun enqueueAttachments(attachments: List<Attachment>) {
        this.withState(RemoveAttachmentsAction(attachments, viewModel = this))
    }

    /**
     * Compares megabytes, and a file equal to the limit passes: with a limit of 10, a 10 MB file
     * is allowed and a 10.1 MB file is not. The log line shows the limit in bytes and the file
     * length.
     */
    fun isFileAllowed(file: File): Boolean {
        Logger.d("Attachment: ${file.length()} max: ${configManager.companyPolicy.getMaxAttachmentSizeBytes()}")
        return FileUtils.fileSizeInMb(file) <= configManager.companyPolicy.getMaxAttachmentSize()
    }


    /**
     * The attachment type sent with the note and to analytics comes only from the first
     * attachment, and is "TEXT" when the list is empty.
     */
    fun saveCustomerNote(
        customerId: String,
        customerName: String,
        customerNote: String,
        type: Boolean,
        attachments: List<FileUploadRequest>,
        allowNotify: Boolean,
        location: List<Double>?,
        userId: String
    ) {
        // Null docFileSize values count as 0. Two files of 600,000 bytes give 1,200,000 /
        // 1,048,576 ≈ 1.14 MB and go to the queue, while exactly 1,048,576 bytes stays below the
        // strict > 1 check and uploads inline.
        val sizeInMb = attachments.sumByDouble {
            it.docFileSize?.toDouble() ?: 0.0
        } / (1024 * 1024)
        val attachmentType = if (attachments.isEmpty()) "TEXT" else attachments[0].attachmentType
        Logger.d("Total Size: $sizeInMb")
        // Large notes are handed to the upload queue as one request, and the snackbar effect is
        // sent right away without waiting for that upload.
        if (sizeInMb > 1) {
            val request = NoteUploadTask.buildRequest(
                customerId,
                customerName,
                customerNote,
                attachmentType,
                type,
                attachments,
                allowNotify,
                location,
                resourceProvider
            )
            uploadQueue.addToQueue(request)
            this.emitEffect(ShowSnackbarEffect)
        } else {
            viewModelScope.launch {
                try {
                    setState(ResetUploadStateAlt)

                    // Local files are uploaded by path, anything else by its content URI
                    val attachmentInfo = attachments.map {
                        val uri = it.attachmentUri
                        // A null path, or a response whose data or attachmentPath is null, throws
                        // here; the catch below turns that into the general error state.
                        val response = if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
                            miscRepository.getProfile(
                                uri.path!!,
                                userId
                            )
                        } else {
                            miscRepository.uploadImage(
                                uri,
                                userId
                            )
                        }
                        // Name and type come from the picked file, while the stored path and size
                        // come from the upload response.
                        NoteAttachmentRequest(
                            attachmentName = it.attachmentName,
                            attachment = response.data!!.attachmentPath!!,
                            attachmentType = it.attachmentType,
                            attachmentSize = response.data!!.size
                        )
                    }
                    val note = NoteRequest(
                        customerNote,
                        attachmentType,
                        type,
                        attachmentInfo,
                        location
                    )
                    // State updates, temporary-file cleanup, navigation and analytics run only
                    // after updateCustomer returns without throwing; any exception before this
                    // skips all of them.
                    customerRepository.updateCustomer(customerId, note, allowNotify)
                    setState(SetUploadFailedStateAlt)
                    this@NewNoteViewModel.withState(DeleteTemporaryFiles)
                    this@NewNoteViewModel.emitEffect(NavigateBackEffectAlt)

                    analyticsService.trackEventWithBlock(
                        "customer_detail_new_note"
                    ) {

                        putIfNotEmpty(
                            AnalyticsKeys.Params.Source,
                            attachmentType
                        )
                    }

                } catch (e: Exception) {
                    // Files already uploaded by this point are not touched again; only the state
                    // is changed.
                    Logger.e(e)
                    if (e is NoConnectivityException) {
                        setState(SetOfflineErrorStateAlt)
                    } else {
                        setState(SetErrorStateAlt)
                    }

                }
            }
        }
    }

    /**
     * Sends only text, using the Text content type, with no attachment list and no location;
     * reached from saveNote when there are no attachments.
     */
    private fun saveCustomerNoteText(
        customerId: String,
        customerNote: String,
        type: Boolean,
        allowNotify: Boolean
    ) {
        viewModelScope.launch {
            try {

                setState(ResetUploadState)
                val note = NoteRequest(customerNote, NoteContentType.Text.type, type)
                customerRepository.updateCustomer(customerId, note, allowNotify)
                setState(SetUploadFailedState)
                emitEffect(NavigateBackEffect)


                // Analytics event >> customer_detail_new_note as Sourcetext
                analyticsService.trackEventWithBlock(
                    "customer_detail_new_note"
                ) {

                    putIfNotEmpty(
                        AnalyticsKeys.Params.Source,
                        AnalyticsKeys.Values.SourceText
                    )
                }

            } catch (e: Exception) {
                Logger.e(e)
                if (e is NoConnectivityException) {
                    setState(SetOfflineErrorState)
                } else {
                    setState(SetErrorState)
                }
            }
        }
    }

    /**
     * Follows the same steps as saveCustomerNote, but builds its queued request with the work
     * order number and sends the note with the job id through jobRepository.fetchJobDetail.
     */
    fun saveJobNote(
        jobId: String,
        workOrderNumber: Int,
        jobNote: String,
        type: Boolean,
        attachments: List<FileUploadRequest>,
        allowNotify: Boolean,
        location: List<Double>?,
        userId: String
    ) {
        val sizeInMb = attachments.sumByDouble {
            it.docFileSize?.toDouble() ?: 0.0
        } / (1024 * 1024)
        Logger.d("Total Size: $sizeInMb")
        val attachmentType = if (attachments.isEmpty()) "TEXT" else attachments[0].attachmentType
        // Uses the same strict 1 MB threshold as the customer path, and emits GetDoneEffect as
        // soon as the request is queued.
        if (sizeInMb > 1) {
            val request = NewJobNoteUploadTask.buildUploadRequest(
                jobId,
                workOrderNumber,
                jobNote,
                attachmentType,
                type,
                attachments,
                allowNotify,
                location,
                resourceProvider
            )
            uploadQueue.addToQueue(request)
            this.emitEffect(GetDoneEffect)
        } else {
            viewModelScope.launch {
                try {
                    setState(SetEmptyContentStatusAlt)

                    // Local files are uploaded by path, anything else by its content URI
                    val attachmentInfo = attachments.map {
                        val uri = it.attachmentUri
                        val response = if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
                            miscRepository.getProfile(
                                uri.path!!,
                                userId
                            )
                        } else {
                            miscRepository.uploadImage(
                                uri,
                                userId
                            )
                        }
                        NoteAttachmentRequest(
                            attachmentName = it.attachmentName,
                            attachment = response.data!!.attachmentPath!!,
                            attachmentType = it.attachmentType,
                            attachmentSize = response.data!!.size
                        )
                    }

                    val note = NoteRequest(
                        jobNote,
                        attachmentType,
                        type,
                        attachmentInfo,
                        location
                    )
                    jobRepository.fetchJobDetail(
                        jobId,
                        note,
                        allowNotify
                    )
                    setState(SetOtherContentStatusAlt)
                    // Runs only after fetchJobDetail has returned, and before the idle effect and
                    // analytics.
                    this@NewNoteViewModel.withState(LogAttachmentNames)
                    this@NewNoteViewModel.emitEffect(GetIdleEffectAlt)


                    analyticsService.trackEventWithBlock(
                        "job_detail_new_note"
                    ) {

                        putIfNotEmpty(
                            AnalyticsKeys.Params.Source,
                            attachmentType
                        )
                    }

                } catch (e: Exception) {
                    Logger.e(e)
                    if (e is NoConnectivityException) {
                        setState(SetDefaultContentStatusAlt)
                    } else {
                        setState(SetBlankContentStatusAlt)
                    }
                }
            }
        }
    }

    /**
     * Job counterpart of saveCustomerNoteText: text content type only, with its own set of state
     * reducers for start, success and the two error kinds.
     */
    private fun saveJobNoteText(
        jobId: String,
        jobNote: String,
        type: Boolean,
        allowNotify: Boolean
    ) {
        viewModelScope.launch {
            try {
                setState(SetEmptyContentStatus)
                val note = NoteRequest(jobNote, NoteContentType.Text.type, type)
                jobRepository.fetchJobDetail(jobId, note, allowNotify)
                setState(SetNoteStatusOther)
                emitEffect(GetIdleEffect)

                analyticsService.trackEventWithBlock(
                    "job_detail_new_note"
                ) {

                    putIfNotEmpty(
                        AnalyticsKeys.Params.Source,
                        AnalyticsKeys.Values.SourceText
                    )
                }

            } catch (e: Exception) {
                Logger.e(e)
                if (e is NoConnectivityException) {
                    setState(SetDefaultContentStatus)
                } else {
                    setState(SetBlankContentStatus)
                }
            }
        }
    }

    /**
     * Passes the name, the URI and both flags to AddImageFromUri together with this view model.
     */
    fun attachFile(fileName: String?, fileUri: Uri, isFromGallery: Boolean, isAllowedToDelete: Boolean) {
        this.withState(AddImageFromUri(fileUri, this, fileName, isAllowedToDelete, isFromGallery))
    }

    fun attachPickedPaths(pickedPaths: List<String>) {
        this.withState(SyncAttachmentsAction(pickedPaths, viewModel = this))
    }

    fun previewAttachment(itemAttachment: Attachment) {
        this.withState(UpsertAttachmentAction(attachment = itemAttachment, viewModel = this))
    }

    /**
     * SCAN shares the "IMAGE" label with IMAGE. As an expression, the when must cover every
     * AttachmentType, so adding a type needs a branch here.
     */
    fun getNoteTypeLabel(noteType: AttachmentType) = when (noteType) {
        AttachmentType.IMAGE, AttachmentType.SCAN -> "IMAGE"
        AttachmentType.AUDIO -> "AUDIO"
        AttachmentType.VIDEO -> "VIDEO"
        AttachmentType.DOCUMENT -> "DOCUMENT"
        AttachmentType.TEXT -> "TEXT"
    }

    /**
     * Runs on the IO dispatcher and returns one Attachment per input, in order. A file URI is used
     * as is, except for images, which may be compressed. Any other URI is first copied to a local
     * file.
     */
    suspend fun resolveAttachments(attachments: List<Attachment>): List<Attachment> {
        return withContext(Dispatchers.IO) {
            attachments.map { item ->
                var updatedUris: Uri = item.fileUri
                // In this branch only images are changed, and the input item's isAllowedToBeEdited
                // is overwritten from policy; other types keep their original URI.
                if (item.fileUri.scheme.isNullOrEmpty() || item.fileUri.scheme == ContentResolver.SCHEME_FILE) {
                    if (item.type == AttachmentType.IMAGE) {
                        item.isAllowedToBeEdited = configManager.companyPolicy.isCompressImage()
                        if (item.isAllowedToBeEdited) {
                            // updatedUris first points at the original file, and the callback
                            // given to CompressFile replaces it with the compressed image's path
                            // when it is called.
                            val permittedUris: (Uri) -> Unit = {
                                updatedUris = Uri.fromFile(File(FileUtils.compressImage(context, it)))
                            }
                            updatedUris = Uri.fromFile(item.fileUri.path?.let { it1 -> File(it1) })
                            CompressFile(updatedUris, permittedUris).execute(listOf())
                        }
                    }
                } else {
                    println("FILE URI: ${item.fileUri}")
                    val extension = if (item.type == AttachmentType.SCAN) {
                        "jpg"
                    } else {
                        item.fileUri.extension
                    }
                    val file = FileUtils.getFileFromUri(context, item.fileUri, extension)
                    println("FILE Created, ${file?.absolutePath}")
                    if (file != null) {
                        println("FILE NOT NULL ${file.absolutePath}")
                        // Unlike the file branch, this branch uses the item's existing
                        // isAllowedToBeEdited flag rather than reading the policy again.
                        if (item.type == AttachmentType.IMAGE) {
                            if (item.isAllowedToBeEdited) {
                                val permittedUris: (Uri) -> Unit = {
                                    updatedUris = Uri.fromFile(File(FileUtils.compressImage(context, it)))
                                }
                                updatedUris = Uri.fromFile(file)
                                CompressFile(updatedUris, permittedUris).execute(listOf())
                            } else {
                                updatedUris = Uri.fromFile(file)
                            }
                        } else {
                            updatedUris = Uri.fromFile(file)
                        }
                    } else {
                        // When the content cannot be copied to a local file, the attachment keeps
                        // its original URI.
                        println("FILE NULL: $updatedUris")
                        updatedUris = item.fileUri
                    }
                }
                // A new Attachment is built for each input, in the same order and with the same
                // count as the list passed in; it keeps the name the file was picked or renamed under.
                Attachment(
                    type = item.type,
                    fileUri = updatedUris,
                    isAllowedToBeEdited = item.isAllowedToBeEdited,
                    isAllowedToDelete = item.isAllowedToDelete
                ).copy(fileName = item.fileName)
            } // this is main adapter list item [file1,file2]
        }
    }

    /**
     * Removes only the first attachment whose URI matches and leaves the file on disk; when
     * nothing matches, the same list is still written back to state.
     */
    fun removeAttachmentByUri(fileUri: Uri) {
        this.withState { it.run {
            val attachments = localAttachments.toMutableList()
            val index = attachments.indexOfFirst { item -> item.fileUri == fileUri }
            if (index != -1) {
                attachments.removeAt(index)
            }
            setState(CopyAttachmentsState(attachments))
        } }
    }

    /**
     * Same lookup as removeAttachmentByUri, but it also deletes the underlying file when the
     * attachment allows it, passing the URI's full text to deleteFile.
     */
    fun deleteAttachmentByUri(fileUri: Uri) {
        this.withState { it.run {
            val attachments = localAttachments.toMutableList()
            val index = attachments.indexOfFirst { item -> item.fileUri == fileUri }
            if (index != -1) {
                val attachment = attachments[index]
                if (attachment.isAllowedToDelete) {
                    FileUtils.deleteFile(attachment.fileUri.toString())
                }
                attachments.removeAt(index)
            }
            setState(ApplyAttachmentsState(attachments))
        } }
    }

    /**
     * Does nothing for any target other than Job or Customer. With attachments present, text is
     * not required; with none, blank text only emits the dismiss effect.
     */
    fun saveNote() {
        this.withState { it.run {
            when (val moduleType = newNoteModuleType) {
                is NoteTarget.Job -> {
                    if (localAttachments.isNotEmpty()) {
                        // The check is strictly greater: with a limit of 5, six attachments emit
                        // the error effect and five go on to save.
                        if (localAttachments.size > maxNoOfAttachments) {
                            this@NewNoteViewModel.emitEffect(GetErrorEffect)
                        } else {
                            viewModelScope.launch {
                                // this@run is the state snapshot read by withState, so later state
                                // changes are not seen by this save.
                                saveNoteUpdateFlow(this@run)
                            }
                        }
                    } else {
                        if (noteText.value.isNotBlank()) {
                            // The saved effect is sent before the text save starts, so it goes out
                            // even if the save later fails. The privacy menu's flag is what is
                            // sent as the note type.
                            this@NewNoteViewModel.emitEffect(GetSavedEffect)
                            saveJobNoteText(
                                moduleType.jobUid,
                                noteText.value,
                                notePrivacyMenu.isPrivateNote,
                                allowNotifyOthers
                            )
                        } else {
                            this@NewNoteViewModel.emitEffect(GetDismissEffect)
                        }
                    }
                }
                is NoteTarget.Customer -> {
                    if (localAttachments.isNotEmpty()) {
                        if (localAttachments.size > maxNoOfAttachments) {
                            this@NewNoteViewModel.emitEffect(GetErrorEffectAlt)
                        } else {
                            viewModelScope.launch {
                                saveNoteUpdateFlowAlt(this@run)
                            }
                        }
                    } else {
                        if (noteText.value.isNotBlank()) {
                            // Same order as the job branch: the saved effect comes first, then the
                            // coroutine that sends the text.
                            emitEffect(GetSavedEffectAlt)
                            saveCustomerNoteText(
                                moduleType.customerUid,
                                noteText.value,
                                notePrivacyMenu.isPrivateNote,
                                allowNotifyOthers
                            )
                        } else {
                            this@NewNoteViewModel.emitEffect(GetDismissEffectAlt)
                        }
                    }
                }
                else -> {
                }
            }
        } }
    }

    /**
     * The target setters replace the note's target in state; saveNote reads it to choose between
     * the job and customer paths.
     */
    fun setCustomer(customerUid: String, customerName: String) {
        setState(SetNoteAttachmentState(customerUid, customerName))
    }

    fun setJob(jobUid: String, workNumber: Int) {
        setState(SetNoteUploadState(jobUid, workNumber))
    }

    /**
     * The coordinates stored here are the location sent with notes that have attachments.
     */
    fun setLocation(coords: List<Double>) {
        setState(SetWaveformSamples(coords))
    }

    /**
     * Adds nothing to state here; the attachment is passed to whoever collects the effect.
     */
    fun addLocalAttachment(localAttachment: Attachment) {
        this.emitEffect(SetAttachmentEffect(localAttachment))
    }

    fun setFileUri(uri: Uri?) {

        this.withState { it.run {
            setState(SetCoverImageUri(uri))
        } }
    }

    fun setPrivateNote(isPrivate: Boolean) {
        this.withState { it.run {
            setState(SetPrivateFlag(isPrivate))
        } }
    }

    /**
     * Gives AttachImageFile both the new URI and the URI it replaces, with the new file name.
     */
    fun replaceAttachment(file: String?, fileUri: Uri, oldFileUri: Uri) {
        this.withState(AttachImageFile(fileUri, this, file, oldFileUri))
    }

    fun updateAttachmentUri(item: Attachment, uri: Uri?) {
        this.withState(ImageUpsertUpdater(item, this, uri))
    }

    /**
     * The chosen position is handled by StatusUpdater, which receives the current state and this
     * view model.
     */
    fun setPriority(position: Int) {
        this.withState(StatusUpdater(position, this))
    }

    /**
     * Mavericks calls create and initialState here, and both pass straight through to one
     * ViewModelFactory built for this class.
     */
    companion object Factory : MavericksViewModelFactory<NewNoteViewModel, NewNoteViewState> {

        private val viewModelFactory = ViewModelFactory<NewNoteViewModel, NewNoteViewState>(
            NewNoteViewModel::class.java
        )

        override fun create(viewModelContext: ViewModelContext, state: NewNoteViewState): NewNoteViewModel {
            return viewModelFactory.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): NewNoteViewState? {
            return viewModelFactory.initialState(viewModelContext)
        }
    }

}

/** The extension that the URI's text ends in, empty when it has none. */
private val Uri.extension: String get() = MimeTypeMap.getFileExtensionFromUrl(toString())
