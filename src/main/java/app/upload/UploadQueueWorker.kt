package app.upload

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.model.UploadProgress
import network.ContentUriRequestBody
import app.upload2.FileUploadEntity
import app.upload2.UploadStatus
import logging.Logger
import app.helpers.FileUtils
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import progress.ProgressRequestBody
import zuper.libraries.data.local.db.AppDatabase
import zuper.libraries.uploadqueue.UploadQueueForegroundService

/**
 * Processes a single upload queue job by uploading required files and finalizing progress.
 */
class UploadQueueWorker(
    private val context: Context,
    private val uploadRequest: UploadRequest,
    private val appDatabase: AppDatabase,
    private val taskExecutor: UploadQueueDispatcher,
    private val api: UploadApi,
    private val eventEmitter: Channel<QueueEvent>,
) {

    /**
     * SupervisorJob keeps a failing child from cancelling the scope, but cancelWork cancels this
     * whole scope, so any later executeAsync call returns a job that is already cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * This is the sum of the sizes of every file in the request, including files already uploaded.
     * It is the denominator for the overall progress percent.
     */
    private var totalBytes: Long = 0
    /**
     * Bytes from files finished during this run. Only ProgressEmitCollector adds to it, once per
     * finished upload, so the percent carries over from one file to the next.
     */
    private var uploadedBytes: Long = 0

    /**
     * Coroutine work:
     * 1. Load entities from DB
     * 2. Upload missing files
     * 3. Run the custom task with the uploaded file results
     */
    suspend fun executeAsync(): Job {
        // The returned Job is the handle for this run. The work happens asynchronously on
        // Dispatchers.IO, and the caller can await or cancel it.
        return scope.launch {
            Logger.log("Executing worker! Checking for files to upload: ${uploadRequest.id}")

            try {
                // These per-file rows are read once and matched to requests by filePath. Status
                // updates write copies of them and never reload the list.
                val fileUploadEntities =
                    appDatabase.getAccessRoleDao().getByUploadRequestId(uploadRequest.id)

                val entity = appDatabase.getChecklistDraftDao().getRequest(uploadRequest.id)

                val finalUrls = mutableListOf<UploadResult>()

                // The request row is marked RUNNING before any upload starts. Every later status
                // write copies this same loaded entity.
                appDatabase.getChecklistDraftDao()
                    .update(entity.copy(status = UploadStatus.RUNNING))

                // File sizes are summed before uploading because files can be deleted on success.
                // A content URI whose size cannot be queried counts as 0.
                totalBytes = (uploadRequest.requests).sumOf { fileSize(it.filePath) }

                // forEach is inline, so return@launch inside the lambda ends the whole coroutine
                // and not just this iteration.
                uploadRequest.requests.forEach { fileRequest ->

                    // CANCELED
                    if (!isActive) {
                        // Cancellation is only checked between files. A file already uploading is
                        // interrupted through the cancellation exception caught below.
                        Logger.log("Uploading cancelled!! - ${uploadRequest.id}")

                        appDatabase.getChecklistDraftDao()
                            .update(entity.copy(status = UploadStatus.CANCELED))

                        UploadQueueForegroundService.getInstance()?.showNotification()
                        return@launch
                    }

                    // A request with no matching row is skipped entirely and adds nothing to
                    // finalUrls.
                    val entityFile = fileUploadEntities.find {
                        it.filePath == fileRequest.filePath
                    }

                    // Only rows that are not SUCCESS or RUNNING are uploaded. SUCCESS rows reuse
                    // their stored URL in the branch below, and RUNNING rows are skipped.
                    if (entityFile != null &&
                        entityFile.status != UploadStatus.SUCCESS &&
                        entityFile.status != UploadStatus.RUNNING
                    ) {
                        Logger.log("Uploading attachment:${uploadRequest.id}:${fileRequest.fileName}")

                        try {
                            val fileSize = fileSize(fileRequest.filePath)

                            // The flow runs and is collected on Dispatchers.Default. Any exception
                            // from the API call propagates out of collect into the catch below.
                            withContext(Dispatchers.Default) {
                                // The progress callbacks and the final response share one channel.
                                // The flow completes once the block has sent the response.
                                channelFlow<UploadProgress> {
                                    val part = buildPart(
                                        fileRequest.filePath,
                                        fileRequest.fileName,
                                        this
                                    )
                                    val body = openStringBody(fileRequest.uploadAttachmentType.type)
                                    val response = api.uploadAttachment(part, body)
                                    // This final emission is the only one with a response, so it
                                    // is the one that records the URL and marks the file SUCCESS
                                    // in the collector.
                                    send(UploadProgress(100.0, response.data))

                                }
                                    .buffer(100)
                                    .collect(ProgressEmitCollector(
                                        fileSize,
                                        finalUrls,
                                        fileRequest,
                                        entityFile
                                    ))
                            }
                        } catch (e: Exception) {
                            Logger.e(e, "Handling in API Execution catch block")

                            UploadQueueForegroundService.getInstance()?.showNotification()
                            // Cancellation marks the file and the request CANCELED but keeps the
                            // request with the dispatcher. Any other failure marks both FAILED and
                            // removes it.
                            if (e is CancellationException) {
                                appDatabase.getAccessRoleDao()
                                    .update(entityFile.copy(status = UploadStatus.CANCELED))
                                appDatabase.getChecklistDraftDao()
                                    .update(entity.copy(status = UploadStatus.CANCELED))
                            } else {
                                appDatabase.getAccessRoleDao()
                                    .update(entityFile.copy(status = UploadStatus.FAILED))
                                appDatabase.getChecklistDraftDao()
                                    .update(entity.copy(status = UploadStatus.FAILED))
                                stopForegroundAndRemove()
                            }
                            // One failed file ends the run, so the files after it are not uploaded
                            // and the custom task does not run.
                            return@launch
                        }

                        Logger.log("Uploading completed:${uploadRequest.id}:${fileRequest.fileName}")

                    } else if (entityFile != null && entityFile.status == UploadStatus.SUCCESS) {

                        // Previously uploaded files contribute their stored URL and a size in KB
                        // from integer division, so a 5000-byte file gives 4. A row with a null
                        // URL is left out.
                        entityFile.url?.let {
                            finalUrls.add(
                                UploadResult(
                                    it,
                                    (fileSize(entityFile.filePath).toInt() / 1024),
                                    fileRequest
                                )
                            )
                        }
                    }
                }

                Logger.log("Uploading successful: ${uploadRequest.id}")

                // The run is checked again after the loop. A cancellation that arrives between the
                // last file and this point marks the request CANCELED.
                if (isActive) {

                    try {
                        //custom action execution
                        val actionDeferred = taskExecutor.upload(uploadRequest, finalUrls)

                        // This suspends until the dispatcher's task finishes. Its outcome decides
                        // the final request status and which QueueEvent is sent.
                        val finalResult = actionDeferred.await()
                        Logger.log("Task execution completed with status: $finalResult")

                        when (finalResult) {

                            UploadOutcome.SUCCESS -> {
                                appDatabase.getChecklistDraftDao()
                                    .update(entity.copy(status = UploadStatus.SUCCESS))

                                // Checking isClosedForSend avoids sending on a closed channel. A
                                // channel closed between this check and send would still throw,
                                // and that exception would land in the catch below.
                                if (!eventEmitter.isClosedForSend) {
                                    eventEmitter.send(QueueEvent.Enqueued(uploadRequest))
                                }
                            }

                            UploadOutcome.FAILED -> {
                                UploadQueueForegroundService.getInstance()?.showNotification()
                                appDatabase.getChecklistDraftDao()
                                    .update(entity.copy(status = UploadStatus.FAILED))

                                if (!eventEmitter.isClosedForSend) {
                                    eventEmitter.send(QueueEvent.Deleted(uploadRequest))
                                }
                            }

                            UploadOutcome.CANCELED -> {
                                UploadQueueForegroundService.getInstance()?.showNotification()
                                appDatabase.getChecklistDraftDao()
                                    .update(entity.copy(status = UploadStatus.CANCELED))

                                if (!eventEmitter.isClosedForSend) {
                                    eventEmitter.send(QueueEvent.Failed(uploadRequest))
                                }
                            }

                            else -> {}
                        }

                        return@launch
                    } catch (e: Exception) {
                        Logger.e(e, "Handling in Custom Task Execution catch block")
                        UploadQueueForegroundService.getInstance()?.showNotification()

                        // Cancellation while awaiting the task only marks the request CANCELED.
                        // Other exceptions mark it FAILED, and in neither case is the request
                        // removed from the dispatcher.
                        if (e is CancellationException) {
                            appDatabase.getChecklistDraftDao().update(entity.copy(status = UploadStatus.CANCELED))
                            return@launch
                        }
                        appDatabase.getChecklistDraftDao().update(entity.copy(status = UploadStatus.FAILED))
                        return@launch
                    }

                } else {
                    UploadQueueForegroundService.getInstance()?.showNotification()
                    appDatabase.getChecklistDraftDao().update(entity.copy(status = UploadStatus.CANCELED))
                }
            } catch (e: Exception) {
                // This catches failures outside the per-file and task blocks, such as DAO reads.
                // Cancellation returns without removing the request, and other errors remove it.
                UploadQueueForegroundService.getInstance()?.showNotification()
                Logger.e(e, "Handling in Worker Catch block")

                if (e is CancellationException) {
                    return@launch
                }

                stopForegroundAndRemove()
            }
        }
    }

    fun cancelWork() {
        Logger.log("Requested to cancel work for ${uploadRequest.id}")
        // This cancels the SupervisorJob and, through it, every coroutine launched from this
        // scope.
        scope.coroutineContext.cancel()
    }

    /**
     * This is an inner class so that it can update the worker's shared uploadedBytes and read
     * totalBytes and uploadRequest. A new instance is created per file.
     */
    private inner class ProgressEmitCollector(
        private val fileBytes: Long,
        private val finalUrls: MutableList<UploadResult>,
        private val fileRequest: UploadFileRequest,
        private val entityFile: FileUploadEntity
    ) : FlowCollector<UploadProgress> {

        /**
         * Every emission updates the foreground notification with the overall percent. Only the
         * final emission carrying a response records results.
         */
        override suspend fun emit(value: UploadProgress) {
            //total progress
            val percent = if (totalBytes > 0) {
                (((uploadedBytes + value.percent).toDouble() / totalBytes) * 100).roundToInt()
            } else {
                // When every size is unknown (totalBytes 0), the per-file value is shown instead
                // of an overall one.
                value.progress.roundToInt()
            }
            Logger.log("Notifying progress: $percent")
            UploadQueueForegroundService.getInstance()?.updateProgress(uploadRequest.statusMessage, percent, uploadRequest.id)

            value.response?.let {
                // The size measured before upload is added here, not the response size, so that
                // the numerator stays in the same units as totalBytes.
                uploadedBytes = uploadedBytes + fileBytes
                Logger.log("Remote URL: ${value.response.attachmentPath}")

                finalUrls.add(
                    UploadResult(value.response.attachmentPath, value.response.size, fileRequest)
                )

                //Update custom entity
                appDatabase.getAccessRoleDao()
                    .update(entityFile.copy(url = value.response.attachmentPath, status = UploadStatus.SUCCESS))

                // Deletion happens only after the SUCCESS row is written. A later run reuses the
                // stored URL and does not need the file.
                if (fileRequest.deleteFileOnSuccess) {
                    FileUtils.fileDelete(fileRequest.filePath)
                }
            }
        }
    }

    // ---------------------------------------------------------------------
    // Helper functions
    // ---------------------------------------------------------------------

    private fun fileSize(path: String): Long =
        if (!path.startsWith("file") && !path.startsWith("content")) {
            // A plain path with no file or content prefix is read directly. A file that is missing
            // gives a length of 0.
            File(path).length()
        } else {
            val uri = Uri.parse(path)
            if (uri.scheme == "file") {
                File(uri.path).length()
            } else {
                queryContentSize(uri)
            }
        }

    /**
     * A missing cursor, a missing SIZE column, an empty result or a null size each give 0.
     */
    private fun queryContentSize(uri: Uri): Long =
        context.contentResolver.query(uri, null, null, null, null)
            ?.use { cursor ->
                val idx = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (idx >= 0 && cursor.moveToFirst() && !cursor.isNull(idx)) cursor.getLong(idx) else 0L
            } ?: 0L

    private fun stopForegroundAndRemove() {
        UploadQueueForegroundService.getInstance()?.showNotification()
        // This removes the request from the dispatcher after a non-cancellation failure.
        taskExecutor.cancelRequest(uploadRequest)
    }

    /** Builds the multipart part for a file path or content URI. */
    private fun buildPart(
        filePath: String,
        fileName: String,
        emitter: ProducerScope<UploadProgress>
    ): MultipartBody.Part {

        // The path prefix chooses how the body is opened. Content URIs go through the
        // ContentResolver, and file URIs and plain paths are read as File objects.
        return when {
            filePath.startsWith("content") -> {
                val uri = Uri.parse(filePath)
                createUriPart(uri, fileName, emitter)
            }
            filePath.startsWith("file") -> {
                val file = File(Uri.parse(filePath).path)
                createFilePart(file, fileName, emitter)
            }
            else -> {
                val file = File(filePath)
                createFilePart(file, fileName, emitter)
            }
        }
    }

    /**
     * Both part builders use the same form field name, "attachment", with the given fileName.
     */
    private fun createUriPart(uri: Uri, fileName: String, emitter: ProducerScope<UploadProgress>) =
        MultipartBody.Part.createFormData("attachment", fileName, createUriBody(uri, emitter))

    private fun createFilePart(file: File, fileName: String, emitter: ProducerScope<UploadProgress>) =
        MultipartBody.Part.createFormData("attachment", fileName, createFileBody(file, emitter))

    /** Wraps the body so that progress is reported in steps of more than 3 percent and at completion. */
    private fun createUriBody(uri: Uri, emitter: ProducerScope<UploadProgress>): RequestBody {
        // lastPercent lives in this closure, so it is separate for each body. The callback sends
        // only after an increase of more than 3 points, for example 0 to 2.5 is skipped, 3.2 is
        // sent, 6.1 is skipped and 6.3 is sent, and it always sends at 100.
        var lastPercent = 0.0
        return ProgressRequestBody(openUriBody(uri)) { written, total ->
            val current = (written.toDouble() / total.toDouble() * 100)
            if (current - lastPercent > 3 || current == 100.0) {
                lastPercent = current
                // trySend does not suspend the writing thread. If the 100-slot buffer is full,
                // that progress update is dropped.
                emitter.trySend(UploadProgress(current, written, null))
            }
        }
    }

    /**
     * This uses the same throttling as createUriBody, with its own lastPercent, for bodies read
     * from a File.
     */
    private fun createFileBody(file: File, emitter: ProducerScope<UploadProgress>): RequestBody {
        var lastPercent = 0.0
        return ProgressRequestBody(openFileBody(file)) { written, total ->
            val current = (written.toDouble() / total.toDouble() * 100)
            if (current - lastPercent > 3 || current == 100.0) {
                lastPercent = current
                emitter.trySend(UploadProgress(current, written, null))
            }
        }
    }

    /**
     * The ContentUriRequestBody reads the URI through the app's ContentResolver when the request
     * is written.
     */
    private fun openUriBody(uri: Uri) = ContentUriRequestBody(
        context.contentResolver,
        uri
    )

    private fun openFileBody(file: File) = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

    /**
     * This string becomes the second multipart argument passed with the attachment to
     * uploadAttachment.
     */
    private fun openStringBody(value: String) = value.toRequestBody("multipart/form-data".toMediaTypeOrNull())

}
