/*
 * Queues a customer note for background upload, then creates the note through the customer API
 * using the results for its files. buildRequest packs the note fields into string-keyed extras and
 * turns each FileUploadRequest into an UploadFileRequest. upload later reads the same keys back,
 * pairs them with the file results in a NoteRequest, and reports SUCCESS or FAILED. The customer
 * uid travels both as CUSTOMER_UID and as the request's statusMessage. Success and cancellation
 * each post a notification that opens the customer's notes.
 */
package app.notes

import android.content.Context
import android.graphics.BitmapFactory
import app.helpers.AppUtils
import app.helpers.LokaliseStringProvider
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.intent.ViewIntent.CustomerAction.CustomerActionType
import app.notes.model.AttachmentType
import app.notes.model.NoteAttachmentRequest
import app.notes.model.NoteRequest
import app.resids.R
import app.upload.UploadFileRequest
import app.upload.UploadOutcome
import app.upload.UploadQueueDispatcher
import app.upload.UploadRequest
import app.upload.UploadResult
import app.upload.db.ExtrasCodec
import app.config2.ModuleType
import customerapi.CustomerApi
import analytics.AnalyticsManager
import logging.Logger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import note.NoteType
import reminders.WorkHourReminderScheduler

/**
 * Every extras key read here must match the one written in buildRequest. A renamed key reads back
 * as null or false.
 */
class NoteUploadTask(
    private val context: Context,
    private val navigator: NavigationResolver,
    private val customerRepository: CustomerApi,
    private val notificationHelper: WorkHourReminderScheduler,
    private val analyticsService: AnalyticsManager,
    private val resourceProvider: LokaliseStringProvider
) : UploadQueueDispatcher() {

    override suspend fun upload(
        request: UploadRequest,
        results: List<UploadResult>
    ): Deferred<UploadOutcome> {

        // The Deferred resolves to the outcome. Exceptions caught below become FAILED instead of
        // failing the Deferred.
        return scope.async {
            Logger.info("Uploading Note. Creating New note: ${request.id} isActive: $isActive")
            //Creating New Request for Create Note API
            val noteContent = request.extras.getString("NOTE_CONTENT")
            // Falls back to the text type when the key is absent.
            val noteType = request.extras.getString("NOTE_TYPE") ?: AttachmentType.Text.type
            val isPrivate = request.extras.getBoolean("IS_PRIVATE", false)
            val notifyOthers = request.extras.getBoolean("NOTIFY_OTHERS", false)
            val customerName = request.extras.getString("CUSTOMER_NAME")
            val customerUid = request.extras.getString("CUSTOMER_UID")!!
            // Present only when buildRequest received a non-null location. If it is absent,
            // geoCoordinates becomes null.
            val location = request.extras.getDoubleArray("LOCATION")
            // Extract data from UploadResults
            val attachmentRequests = results.map { result ->
                NoteAttachmentRequest(
                    attachmentName = result.fileRequest.fileName,
                    attachment = result.attachmentPath,
                    attachmentType = result.fileRequest.attachmentType.type,
                    attachmentSize = result.attachmentSize
                )
            }

            // Each result adds one attachment, in result order, and missing note content becomes
            // an empty string. For example, location [52.1, 4.3] is stored as a DoubleArray and
            // comes back as geoCoordinates listOf(52.1, 4.3).
            val noteRequest = NoteRequest(
                note = noteContent ?: "",
                noteType = noteType,
                isPrivate = isPrivate,
                attachments = attachmentRequests,
                geoCoordinates = location?.toList()
            )

            try {
                // A null statusMessage (the customer uid) throws here, inside the try, and becomes FAILED.
                customerRepository.updateCustomer(request.statusMessage!!, noteRequest, notifyOthers)
                // The notification and analytics run only after updateCustomer returns. If either
                // of them throws, the outcome is still FAILED, even though the note was already
                // sent.
                notifyCustomer(customerUid, customerName.orEmpty())
                analyticsService.trackEventWithBlock("customer_detail_new_note") {
                    this.putString("type", noteType)
                    this.putBoolean("is_background_upload", true)
                }
                UploadOutcome.SUCCESS
            } catch (e: Exception) {
                Logger.error(e, "Handling in Create New Note Task")
                UploadOutcome.FAILED
            }
        }
    }

    /**
     * Posts a cancellation notice that links to the customer's notes. It needs CUSTOMER_UID in the
     * extras, or the !! throws.
     */
    override fun cancelRequest(uploadRequest: UploadRequest) {
        val customerName = uploadRequest.extras.getString("CUSTOMER_NAME")
        val customerUid = uploadRequest.extras.getString("CUSTOMER_UID")!!
        // A null or blank name, such as "  ", selects the generic message. Otherwise the name is
        // formatted into the message.
        val message =
            if (!customerName.isNullOrBlank()) resourceProvider.getFormattedString(
                R.string.customer_note_upload_cancelled_with_name,
                customerName
            ) else resourceProvider.getString(
                R.string.customer_note_upload_cancelled
            )
        notificationHelper.showNotificationWithIntent(
            resourceProvider.getString(R.string.customer_note_upload_cancelled_title),
            message,
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_note_cancelled),
            "com.selronia.android.manager.ALERTS_CHANNEL",
            AppUtils.markStartedFromNotification(
                navigator.createIntent(
                    ViewIntent.CustomerAction(
                        customerUid,
                        CustomerActionType.REDIRECT_TO_NOTE
                    )
                )
            )
        )
    }

    /**
     * upload passes customerName.orEmpty(), so a missing name arrives as an empty string and gets
     * the generic wording.
     */
    private fun notifyCustomer(customerUId: String, customerName: String) {
        val message =
            if (customerName.isNotBlank()) resourceProvider.getFormattedString(
                R.string.customer_note_added_with_name,
                customerName
            ) else resourceProvider.getString(
                R.string.customer_note_added
            )
        notificationHelper.showNotificationWithIntent(
            resourceProvider.getString(R.string.customer_note_added_title),
            message,
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_note_added),
            "com.selronia.android.manager.ALERTS_CHANNEL",
            AppUtils.markStartedFromNotification(
                navigator.createIntent(
                    ViewIntent.CustomerAction(
                        customerUId,
                        CustomerActionType.REDIRECT_TO_NOTE
                    )
                )
            )
        )
    }


    companion object {

        /**
         * Builds the queued request that upload and cancelRequest later consume. Its files are
         * described by UploadFileRequest entries and the note fields by extras.
         */
        fun buildRequest(
            customerUid: String,
            customerName: String?,
            note: String,
            noteType: String,
            isPrivate: Boolean,
            attachments: List<FileUploadRequest>,
            notifyOthers: Boolean,
            location: List<Double>?,
            resourceProvider: LokaliseStringProvider
        ): UploadRequest {

            val extras = ExtrasCodec.Builder()
            extras.putString("CUSTOMER_UID", customerUid)
            extras.putString("NOTE_CONTENT", note)
            extras.putBoolean("IS_PRIVATE", isPrivate)
            extras.putBoolean(
                "NOTIFY_OTHERS",
                notifyOthers
            )
            extras.putString("NOTE_TYPE", noteType)
            // customerName may be null here. upload and cancelRequest treat a null read as no
            // name.
            extras.putString("CUSTOMER_NAME", customerName)
            if (location != null) {
                extras.putDoubleArray("LOCATION", location.toDoubleArray())
            }

            val fileRequests = attachments.map { file ->
                val fileName =
                    file.attachmentName
                val filePath = file.attachmentUri.toString()
                val attachmentType =
                    AttachmentType.values().first { it.type == file.attachmentType }
                // The MIME type is derived from the uri's string form, not from the attachment
                // name.
                val fileExtension = AppUtils.getMimeTypeFromUrl(file.attachmentUri.toString())

                return@map UploadFileRequest(
                    fileName,
                    filePath,
                    attachmentType,
                    NoteType.CustomerNote,
                    fileExtension,
                    file.deleteFileOnSuccess,
                    file.docFileSize
                )
            }


            // Becomes the success message. A null or blank name picks the plain string, and any
            // other name is formatted into the with-name string.
            val title =
                if (!customerName.isNullOrBlank()) resourceProvider.getFormattedString(
                    R.string.customer_note_uploaded_with_name,
                    customerName
                ) else resourceProvider.getString(R.string.customer_note_uploaded)
            // The statusMessage carries the customer uid, which upload later passes to
            // updateCustomer.
            return UploadRequest.Builder("NEW_CUSTOMER_NOTE_UPLOAD_TASK", ModuleType.CUSTOMERS)
                .setStatusMessage(customerUid)
                .setSuccessMessage(title).addRequests(fileRequests).setExtras(extras.build())
                .build()
        }
    }


}
