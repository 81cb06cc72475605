/*
 * Uploads files for an employee record and reports progress through a single LiveData of Resource
 * states. uploadAttachments measures the non-DOCUMENT attachments and either hands the whole set
 * to the background UploadQueue or uploads each file inline in a coroutine. The inline path then
 * calls uploadEmployeeFile, which posts the resulting URL and access flags as JSON over RxJava.
 * Both paths write to the same uploadState, so observers see loading, success, queued,
 * noConnectivity or error for whichever upload ran last.
 */
package app.teams.newemployeefile

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import resource.Resource
import app.model.ApiResponse
import api.ApiService
import app.helpers.LokaliseStringProvider
import app.notes.model.NoteAttachmentRequest
import app.upload.UploadQueue
import app.upload3.RemoteApi
import logging.Logger
import analytics.AnalyticsManager
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException
import java.io.File

class NewEmployeeFileViewModel(
    private val context: Context,
    private val miscRepository: RemoteApi,
    private val userRepository: ApiService,
    private val uploadQueue: UploadQueue,
    private val analyticsService: AnalyticsManager,
    private val resourceProvider: LokaliseStringProvider

) : DisposableViewModel() {

    /**
     * Written only inside this class; the UI reads it through the read-only uploadStates below.
     */
    private val uploadState = MutableLiveData<Resource<ApiResponse<Any>>>()
    val uploadStates: LiveData<Resource<ApiResponse<Any>>> = uploadState

    /**
     * Returns the size column of the first row the content resolver reports for the URI. It
     * returns 0 when the query returns null, the cursor has no rows, or the size is null. The use
     * block closes the cursor.
     */
    private fun getFileSize(uri: Uri): Long = context.contentResolver.query(
        uri,
        null,
        null,
        null,
        null,
        null
    )?.use { cursor ->
        var fileSize = 0L
        if (cursor.moveToFirst()) {
            val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
            if (!cursor.isNull(sizeIndex)) {
                fileSize = cursor.getString(sizeIndex).toLong()
            }
        }
        fileSize
    } ?: 0L



    /**
     * Wraps the fields in a {"resource": {...}} JSON object and posts it for loggedInUserId. The
     * request runs on the io scheduler and its results are delivered on the main thread, which is
     * where uploadState is set.
     */
    fun uploadEmployeeFile(
        uploadUrl: String,
        resourceName: String,
        noteAttachmentType: String,
        loggedInUserId: String,
        userUid: String,
        managerAccess: Boolean,
        feAccess: Boolean
    ) {
        val data = JSONObject()
        val resourceData = JSONObject()
        resourceData.put("resource_url", uploadUrl)
        resourceData.put("resource_name", resourceName)
        resourceData.put("manager_access", managerAccess)
        resourceData.put("fe_access", feAccess)
        resourceData.put("user_uid", userUid)
        data.put("resource", resourceData)
        val body = data.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        Logger.instance.log("uploadEmployeeFile json $data")

        userRepository.uploadEmployeeFile(
            body,
            loggedInUserId
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object :
            SingleObserver<ApiResponse<Any>> {
            override fun onSubscribe(d: Disposable) {
                // Keeps the subscription in the inherited disposables collection before loading is
                // published.
                disposables.add(d)
                uploadState.value = Resource.loading(null)
            }

            override fun onSuccess(response: ApiResponse<Any>) {
                Logger.instance.log("uploadEmployeeFile success")
                uploadState.value = Resource.success(response)
                // This event is only sent on the inline path, so is_background_upload is always
                // false here; the queued path sends no event from this class.
                analyticsService.trackEventWithBlock("employee_detail_new_file") {
                    putString("type", noteAttachmentType)
                    putBoolean("is_background_upload", false)
                }
            }

            override fun onError(e: Throwable) {
                Logger.instance.log("uploadEmployeeFile err $e")
                // Offline failures get their own state so the UI can tell them apart from other
                // errors, which carry no data or message.
                if (e is NoConnectivityException) {
                    uploadState.value = Resource.noConnectivity()
                } else {
                    uploadState.value = Resource.error(null, null)
                }
            }
        })

    }
    fun uploadAttachments(
        attachments: List<FileUploadRequest>,
        resourceName: String,
        noteAttachmentType: String,
        loggedInUserId: String,
        userUid: String,
        managerAccess: Boolean,
        feAccess: Boolean,
        employeeName: String
    ) {
        // Counts only non-DOCUMENT attachments. For each one it adds the length of the file at the
        // URI path and also the size the content resolver reports, so DOCUMENT attachments never
        // push the batch into the queue.
        val fileSize =
            attachments.filter { it.attachmentType != "DOCUMENT" }
                .map { File(it.attachmentUri.path!!) }
                .sumOf { it.length().toDouble() } +
                    attachments.filter { it.attachmentType != "DOCUMENT" }
                        .sumOf { getFileSize(it.attachmentUri).toDouble() }
        // Anything over 1 MB is handed to the background upload queue
        if ((fileSize / (1024 * 1024)) > 1) {
            val editReq =  EmployeeFileUploadTask.createUploadRequest(attachments,resourceName,loggedInUserId,userUid,managerAccess,feAccess,employeeName,resourceProvider)
            uploadQueue.addToQueue(editReq)
            uploadState.value = Resource.queued(null)
        } else {
            // map runs the uploads one after another in list order. The first exception skips the
            // rest and falls through to the catch below.
            viewModelScope.launch {
                try {
                    val createAttachmentList = attachments.map {
                        if (it.attachmentType != "DOCUMENT") {
                            // Non-DOCUMENT attachments are sent by file path, and DOCUMENT
                            // attachments are sent by URI and name. Both use the "OTHERS" category
                            // and map to the same request shape.
                            val uploadResponse = miscRepository.getProfile(
                                it.attachmentUri.path!!,
                                "OTHERS"
                            )
                            NoteAttachmentRequest(
                                attachmentName = it.attachmentName,
                                attachment = uploadResponse.data.attachmentPath,
                                attachmentType = it.attachmentType,
                                attachmentSize = uploadResponse.data.size
                            )
                        } else {
                            val uploadResponse = miscRepository.uploadProfileImage(
                                it.attachmentUri,
                                it.attachmentName,
                                "OTHERS"
                            )
                            NoteAttachmentRequest(
                                attachmentName = it.attachmentName,
                                attachment = uploadResponse.data.attachmentPath,
                                attachmentType = it.attachmentType,
                                attachmentSize = uploadResponse.data.size
                            )
                        }
                    }

                    // Only the first attachment's stored path is registered. An empty attachments
                    // list throws here and ends in the error state. Failures inside
                    // uploadEmployeeFile are reported by its own observer, not by this catch.
                    uploadEmployeeFile(
                        createAttachmentList[0].attachment,
                        resourceName,
                        noteAttachmentType,
                        loggedInUserId,
                        userUid,
                        managerAccess,
                        feAccess
                    )
                } catch (e: Exception) {
                    // Mirrors the error mapping in uploadEmployeeFile for failures during the file
                    // uploads.
                    Logger.instance.log("uploadEmployeeFile err $e")
                    if (e is NoConnectivityException) {
                        uploadState.value = Resource.noConnectivity()
                    } else {
                        uploadState.value = Resource.error(null, null)
                    }
                }


            }
        }
    }

}
