/*
 * Runs a background upload that adds a note to a job. buildUploadRequest packs the note fields
 * into string-keyed extras and puts the job uid in the status message. upload later reads those
 * same keys back, together with the results of the request's file uploads. It sends a NoteRequest
 * through the job repository, then posts a notification and an analytics event. cancelRequest uses
 * the same extras to post a cancelled notification instead. Both notifications open the job's note
 * screen by job uid, and the plain message is chosen when no work order number is set.
 */
package app.notes

import analytics.AnalyticsManager
import android.content.Context
import android.graphics.BitmapFactory
import app.config2.ModuleType
import app.helpers.AppUtils
import app.helpers.LokaliseStringProvider
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.job3.JobService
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
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import logging.Logger
import note.NoteType
import reminders.WorkHourReminderScheduler

class NewJobNoteUploadTask(
  private val appContext: Context,
  private val navigator: NavigationResolver,
  private val jobRepository: JobService,
  private val notificationHelper: WorkHourReminderScheduler,
  private val analyticsService: AnalyticsManager,
  private val resourceProvider: LokaliseStringProvider
) : UploadQueueDispatcher() {

  /**
   * Returns at once with a Deferred running in the dispatcher's scope. Reading the extras and
   * mapping the attachments happen outside the try, while any exception from the repository call,
   * notification or tracking becomes FAILED.
   */
  override suspend fun upload(
    uploadRequest: UploadRequest,
    attachments: List<UploadResult>
  ): Deferred<UploadOutcome> {
    return scope.async {

      Logger.instance.info("Uploading Note. Creating New note: " + uploadRequest.id + " isActive: ${isActive}")
      val note = uploadRequest.extras.getString("NOTE_CONTENT")
      // A missing NOTE_TYPE falls back to the Text attachment type string, which is also the value
      // sent as "type" in analytics.
      val type = uploadRequest.extras.getString("NOTE_TYPE") ?: AttachmentType.Text.type
      val isPrivate = uploadRequest.extras.getBoolean("IS_PRIVATE", false)
      val notifyOthers = uploadRequest.extras.getBoolean("NOTIFY_OTHERS", false)
      // -1 is the default when no work order was stored; showNoteNotification treats any negative
      // value as none.
      val workOrderNumber = uploadRequest.extras.getInt("WORK_ORDER_NUMBER", -1)
      // LOCATION is only written when a location was supplied, so this can be null and the request
      // then carries a null list.
      val location = uploadRequest.extras.getDoubleArray("LOCATION")

      // Each finished file becomes one attachment entry with its file name, stored attachment
      // path, type string and size; an empty list gives a note with no attachments.
      val attachmentRequests = attachments.map {
        NoteAttachmentRequest(it.fileRequest.fileName, it.attachmentPath, it.fileRequest.attachmentType.type, it.attachmentSize)
      }
      // A null NOTE_CONTENT is sent as an empty string.
      val request = NoteRequest(note ?: "", type, isPrivate, attachmentRequests, location?.toList())
      return@async try {
        // Throws if statusMessage (the job uid) is null; the catch below reports that as FAILED.
        val jobUid = uploadRequest.statusMessage!!
        jobRepository.fetchJobDetail(jobUid, request, notifyOthers)
        // The notification and analytics event run only after the repository call returns without
        // throwing, so a failed send shows nothing to the user.
        showNoteNotification(workOrderNumber, jobUid)
        analyticsService.track("job_detail_new_note") { putString("type", type); putBoolean("is_background_upload", true) }
        UploadOutcome.SUCCESS
      } catch (ex: Exception) {
        Logger.instance.error(ex, "Handling in Create New Note Task")
        UploadOutcome.FAILED
      }
    }
  }

  /**
   * Chooses the message from the stored work order number: 42 gives the formatted work-order text,
   * while the default -1 gives the generic one.
   */
  override fun cancelRequest(uploadRequest: UploadRequest) {
    val workOrderNumber = uploadRequest.extras.getInt("WORK_ORDER_NUMBER", -1)
    val canceledMessage = if (workOrderNumber >= 0) {
      resourceProvider.getFormattedString(R.string.note_upload_cancelled_for_work_order, workOrderNumber)

    } else {
      resourceProvider.getString(R.string.note_upload_cancelled)
    }

    // This call is not wrapped in a try, so a null statusMessage throws here.
    val jobUid = uploadRequest.statusMessage!!
    val intent = navigator.createIntent(ViewIntent.JobAction(jobUid, ViewIntent.JobAction.JobActionType.REDIRECT_TO_NOTE))
    notificationHelper.showNotificationWithIntent(
      resourceProvider.getString(R.string.note_upload_cancelled_title),
      canceledMessage,
      BitmapFactory.decodeResource(appContext.resources, R.drawable.ic_note_upload_cancelled),
      "com.selronia.android.manager.ALERTS_CHANNEL",
      AppUtils.markStartedFromNotification(intent),
    )
  }

  /**
   * Same title, message, icon and intent pattern as the cancelled notification, with note-added
   * strings; the intent targets the job by jobUid and is marked as started from a notification.
   */
  private fun showNoteNotification(workOrderNumber: Int, jobUid: String) {
    val message = if (workOrderNumber >= 0) {
      resourceProvider.getFormattedString(R.string.note_added_to_work_order, workOrderNumber)
    } else {
      resourceProvider.getString(R.string.note_added)
    }

    val intent = navigator.createIntent(ViewIntent.JobAction(jobUid, ViewIntent.JobAction.JobActionType.REDIRECT_TO_NOTE))
    notificationHelper.showNotificationWithIntent(
      resourceProvider.getString(R.string.note_added_title),
      message,
      BitmapFactory.decodeResource(appContext.resources, R.drawable.ic_note_added),
      "com.selronia.android.manager.ALERTS_CHANNEL",
      AppUtils.markStartedFromNotification(intent),
    )
  }

  companion object {

    /**
     * The keys written here must match those that upload and cancelRequest read. The job uid goes
     * into both the JOB_UID extra and the status message, and upload takes it from the status
     * message.
     */
    fun buildUploadRequest(jobUid: String,
                           workOrderNumber: Int,
                           note: String,
                           noteType: String,
                           isPrivate: Boolean,
                           attachments: List<FileUploadRequest>,
                           notifyOthers: Boolean,
                           location: List<Double>?,
                           resourceProvider: LokaliseStringProvider): UploadRequest {
      val extras = ExtrasCodec.Builder()
      extras.putString("JOB_UID", jobUid)
      extras.putString("NOTE_CONTENT", note)
      extras.putBoolean("IS_PRIVATE", isPrivate)
      extras.putBoolean("NOTIFY_OTHERS", notifyOthers)
      extras.putString("NOTE_TYPE", noteType)
      extras.putInt("WORK_ORDER_NUMBER", workOrderNumber)
      if (location != null) {
        extras.putDoubleArray("LOCATION", location.toDoubleArray())
      }
      val fileRequests = attachments.map {
        val fileName = it.attachmentName
        val fileUri = it.attachmentUri.toString()
        // first throws NoSuchElementException when the attachment type string matches no
        // AttachmentType, so every attachment must carry a known type.
        val type = AttachmentType.values().first { type -> type.type == it.attachmentType }
        val mimeType = AppUtils.getMimeTypeFromUrl(it.attachmentUri.toString())
        // Each file keeps its delete-on-success flag and size and is tagged as a job note, with
        // the MIME type taken from its URI string.
        UploadFileRequest(fileName, fileUri, type, NoteType.JobNote, mimeType, it.deleteFileOnSuccess, it.docFileSize)
      }
      // Only exactly -1 selects the plain message here; a work order number of 42 gives the
      // formatted one.
      val canceledMessage = if (workOrderNumber != -1) {
        resourceProvider.getFormattedString(R.string.note_upload_message_for_work_order, workOrderNumber)

      } else {
        resourceProvider.getString(R.string.note_upload_message)
      }
      // The request is tagged with this task name and the JOBS module, and the message chosen
      // above is set as its success message.
      return UploadRequest.Builder("NEW_JOB_NOTE_UPLOAD_TASK", ModuleType.JOBS)
        .setStatusMessage(jobUid)
        .setSuccessMessage(canceledMessage)
        .addRequests(fileRequests)
        .setExtras(extras.build())
        .build()
    }
  }
}
