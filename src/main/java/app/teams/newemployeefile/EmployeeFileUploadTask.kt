/*
 * Queues and performs the upload of files to an employee's record. The companion builds an
 * UploadRequest whose extras carry the employee name, user ids and access flags. The dispatcher
 * later calls upload with the results of the file transfers. That call posts the first file's path
 * and those details as JSON to the API, then shows a success notification that opens the user's
 * files tab and logs an analytics event. cancelRequest instead shows a failure notification with a
 * retry action.
 */
package app.teams.newemployeefile

import android.content.Context
import android.graphics.BitmapFactory
import analytics.AnalyticsManager
import app.helpers.AppUtils
import app.helpers.LokaliseStringProvider
import app.includes.Drawables
import app.includes.Labels
import app.intent.NavigationResolver
import app.intent.ViewIntent
import logging.Logger
import api.ApiService
import app.notes.model.AttachmentType
import app.config2.ModuleType
import app.resources.StringIds
import app.upload.UploadFileRequest
import app.upload.UploadOutcome
import app.upload.UploadQueueDispatcher
import app.upload.UploadRequest
import app.upload.UploadResult
import app.upload.db.ExtrasCodec
import note.NoteType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import reminders.WorkHourReminderScheduler

class EmployeeFileUploadTask(
    private val context: Context,
    private val navigator: NavigationResolver,
    private val employeeRepository: ApiService,
    private val notificationHelper: WorkHourReminderScheduler,
    private val analyticsService: AnalyticsManager,
    private val resourceProvider : LokaliseStringProvider
) : UploadQueueDispatcher() {

    companion object {

        /**
         * Builds the request that upload later reads back from its extras. Each attachment's type
         * string must equal some AttachmentType.type, otherwise first throws
         * NoSuchElementException and no request is built.
         */
        fun createUploadRequest(
            attachments: List<FileUploadRequest>,
            resourceName: String,
            loggedInUserId: String,
            userUid: String,
            managerAccess:Boolean,
            feAccess:Boolean,
            empName:String,
            resourceProvider : LokaliseStringProvider
        ): UploadRequest {
            // These keys are shared with upload, cancelRequest and showSuccessNotification, so
            // renaming one means renaming every read of it too.
            val extras = ExtrasCodec.Builder()
            extras.putString("RESOURCE_NAME", resourceName)
            extras.putString("LOGGED_IN_USER_UID", loggedInUserId)
            extras.putString("USER_UID", userUid)
            extras.putBoolean("MANAGER_ACCESS", managerAccess)
            extras.putBoolean("FE_ACCESS", feAccess)
            extras.putString("EMPLOYEE_NAME", empName)

            // Creates one UploadFileRequest per attachment, all tagged NoteType.Others; the MIME
            // type is derived from the URI string and the size is left unset.
            val requests = attachments.map { attachment ->
                UploadFileRequest(
                    fileName = attachment.attachmentName,
                    filePath = attachment.attachmentUri.toString(),
                    attachmentType = AttachmentType.values().first { it.type == attachment.attachmentType },
                    uploadAttachmentType = NoteType.Others,
                    mimeType = AppUtils.getMimeTypeFromUrl(attachment.attachmentUri.toString()),
                    deleteFileOnSuccess = attachment.deleteFileOnSuccess,
                    fileSizeInBytes = null
                )
            }

            // The status message is the user UID and the success message is formatted with the
            // employee name.
            return UploadRequest.Builder("EMPLOYEE_FILE_UPLOAD_TASK", ModuleType.CUSTOMERS)
                .setStatusMessage(userUid)
                .setSuccessMessage(resourceProvider.getFormattedString(StringIds.fileUploadRequestMessage,empName))
                .addRequests(requests)
                .setExtras(extras.build())
                .build()
        }
    }

    override fun cancelRequest(uploadRequest: UploadRequest) {
        // A missing name falls back to an empty string rather than stopping the notification.
        val empName = uploadRequest.extras.getString("EMPLOYEE_NAME") ?: ""

        // createRetryNotification, keyed by this request's id, supplies the tag, notification id
        // and intent that the retry action button uses.
        val retryIntentInfo = createRetryNotification(context, uploadRequest.id)
        notificationHelper.showNotificationWithAction(
            resourceProvider.getString(StringIds.fileUploadFailedTitle),
            resourceProvider.getFormattedString(StringIds.fileUploadFailedMessage,empName),
            BitmapFactory.decodeResource(context.resources, Drawables.uploadFailedIcon),
            retryIntentInfo.tag,
            "com.selronia.android.manager.ALERTS_CHANNEL",
            retryIntentInfo.notificationId,
            resourceProvider.getString(Labels.retry),
            retryIntentInfo.intent
        )
    }

    override suspend fun upload(
        uploadRequest: UploadRequest,
        uploadResults: List<UploadResult>
    ): Deferred<UploadOutcome> = scope.async {
        // Absent extras default to false or an empty string, so the server receives those defaults
        // instead of the call failing here.
        val managerAccess = uploadRequest.extras.getBoolean("MANAGER_ACCESS", false)
        val feAccess = uploadRequest.extras.getBoolean("FE_ACCESS", false)
        val resourceName = uploadRequest.extras.getString("RESOURCE_NAME") ?: ""
        val loggedInUserUid = uploadRequest.extras.getString("LOGGED_IN_USER_UID")?:""
        val userUid = uploadRequest.extras.getString("USER_UID")?:""


        // Only the first result's path is sent, even when several files were uploaded; with no
        // results the outcome is FAILED before any network call.
        val fileUrl = uploadResults.firstOrNull()?.attachmentPath ?: return@async UploadOutcome.FAILED
        val param = JSONObject()
        param.put("resource_url",fileUrl)
        param.put("resource_name",resourceName)
        param.put("manager_access",managerAccess)
        param.put("fe_access",feAccess)
        param.put("user_uid",userUid)

        // Nests the fields under one key, giving a body like
        // {"resource":{"resource_url":"…","resource_name":"…","manager_access":false,"fe_access":true,"user_uid":"…"}}.
        val paramMain = JSONObject()
        paramMain.put("resource",param)

        val requestBody = paramMain.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        Logger.instance.info("uploadEmployeeFile json $paramMain")


        try {
            // Any exception here ends as FAILED. The returned data is discarded.
            withContext(Dispatchers.IO) {
                // blockingGet waits on the calling thread, which is why the call runs inside
                // Dispatchers.IO.
                employeeRepository.uploadEmployeeFile(
                        requestBody,
                        loggedInUserUid,
                    ).blockingGet().data
            }
        } catch (ex: Exception) {
            Logger.instance.error(ex, "Handling in Create New Note Task")
            return@async UploadOutcome.FAILED

        }


        try {
            // Any exception in this block also yields FAILED, after the server call has already
            // completed. This includes a missing USER_UID in showSuccessNotification and an empty
            // requests list below.
            showSuccessNotification(uploadRequest)

            // Log analytics
            analyticsService.track("employee_detail_new_file") {
                // Only the first file's type is reported, whatever the number of files.
                putString("type", uploadRequest.requests.first().attachmentType.type)
                putBoolean("is_background_upload", true)
            }

        } catch (ex: Exception) {
            Logger.instance.error(ex, "Handling in Create New Note Task")
            return@async UploadOutcome.FAILED

        }


        // Reached only when both the server call and the notification and analytics block finished
        // without throwing.
        return@async UploadOutcome.SUCCESS
    }



    private fun showSuccessNotification( uploadRequest: UploadRequest) {

        // The name defaults to empty, but USER_UID has no default. A missing value throws at the
        // assertion below, and upload catches it.
        val empName = uploadRequest.extras.getString("EMPLOYEE_NAME") ?: ""
        val userUid = uploadRequest.extras.getString("USER_UID")
        val intent = this.navigator.createIntent(
            ViewIntent.OpenUser(
                userUid!!,
                ViewIntent.OpenUser.UserTab.FILES
            )
        )
        val title =  resourceProvider.getString(StringIds.fileUploadSuccessTitle)
        val message =  resourceProvider.getFormattedString(StringIds.fileUploadSuccessMessage,empName)
        val iconResource = Drawables.uploadSuccessIcon
        // The intent, which opens the user's files tab, is marked as started from a notification
        // before it is attached.
        notificationHelper.showNotificationWithIntent(
            title,
            message,
            BitmapFactory.decodeResource(context.resources, iconResource),
            "com.selronia.android.manager.ALERTS_CHANNEL",
            AppUtils.markStartedFromNotification(intent)
        )

    }


}
