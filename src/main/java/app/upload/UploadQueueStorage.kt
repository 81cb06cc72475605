/*
 * Keeps upload requests in the database and in an in-memory deque, and hands out increasing
 * request ids that persist in shared preferences. init() must run first: it sets up the
 * preferences and the id counter, resets every stored row to QUEUED, and reloads all requests into
 * the deque. addEntry writes a new request and its file rows, then queues it. addTask re-queues a
 * request that is already stored. pendingUploads exposes the same deque, not a copy.
 */
package app.upload

import android.content.Context
import android.content.SharedPreferences
import app.common.DateUtils2
import logging.Logger
import app.upload.db.UploadRequestEntity
import app.upload2.FileUploadEntity
import app.upload2.UploadStatus
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zuper.libraries.data.local.db.AppDatabase

class UploadQueueStorage(
    private val context: Context,
    private val appDatabase: AppDatabase
) {
    /**
     * Both are assigned only in init(); calling nextTopId() before init() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    private lateinit var queueCounter: AtomicInteger

    private val _pendingUploads: ConcurrentLinkedDeque<UploadRequest> = ConcurrentLinkedDeque<UploadRequest>()

    /**
     * The request is already in the database, so it is re-read with its files and only added to
     * the deque; skipDbUpdate stops a second insert.
     */
    suspend fun addTask(id: Int): Unit = withContext(Dispatchers.IO) {
        val taskWithFiles = appDatabase.getChecklistDraftDao().getRequestWithAttachments(id)
        addEntry(taskWithFiles.toUploadRequest(), true)
    }

    /**
     * Runs on the caller's thread, so database writes here block unless the caller is already off
     * the main thread. The request row is inserted before its file rows, and each file row points
     * back to it by uploadRequestId.
     */
    fun addEntry(uploadRequest: UploadRequest, skipDbUpdate: Boolean = false) {

        Logger.instance.log("Adding entry: ${uploadRequest.id}")

        if (!skipDbUpdate) {
            appDatabase.getChecklistDraftDao().insert(
                requestEntity = UploadRequestEntity(
                    requestId = uploadRequest.id,
                    refId = uploadRequest.statusMessage,
                    module = uploadRequest.module.moduleName,
                    tag = uploadRequest.tag,
                    extras = uploadRequest.extras,
                    progressNotificationTitle = uploadRequest.successMessage,
                    failureNotificationTitle = uploadRequest.failureMessage,
                    status = UploadStatus.QUEUED,
                    createdAt = DateUtils2.getCurrentUtcTimeInMs()
                )
            )

            val data = mutableListOf<FileUploadEntity>()

            uploadRequest.requests.forEach { i ->
                data.add(
                    FileUploadEntity(
                        uploadRequestId = uploadRequest.id,
                        fileName = i.fileName,
                        filePath = i.filePath,
                        mimeType = i.mimeType,
                        uploadAttachmentType = i.uploadAttachmentType,
                        attachmentType = i.attachmentType,
                        status = UploadStatus.QUEUED,
                        createdAt = DateUtils2.getCurrentUtcTimeInMs(),
                        deleteFileOnSuccess = i.deleteFileOnSuccess,
                        fileSizeInBytes = i.fileSizeInBytes
                    )
                )
            }
            appDatabase.getAccessRoleDao().insertAll(data)
        }

        // Runs whether or not the database was written.
        _pendingUploads.add(uploadRequest)
    }

    /**
     * Clears the memory queue before the table, so nothing left in the deque points at a deleted
     * row.
     */
    suspend fun deleteAllTasks(): Unit = withContext(Dispatchers.IO) {
        _pendingUploads.clear()
        appDatabase.getChecklistDraftDao().deleteAll()
    }

    /**
     * Deletes the database row only; a matching entry stays in pendingUploads until the deque is
     * cleared or rebuilt.
     */
    suspend fun deleteTask(id: Int): Unit = withContext(Dispatchers.IO) {
        appDatabase.getChecklistDraftDao().delete(id)
    }

    suspend fun init(): Unit = withContext(Dispatchers.IO) {
        Logger.instance.log("UploadQueueStorage init - Checking for orphan files")

        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        queueCounter = AtomicInteger(loadTopId())

        // Clearing first makes a second init() rebuild the deque instead of adding every request
        // to it twice.
        _pendingUploads.clear()

        // Reset every stored file and request to QUEUED so all uploads are retried
        appDatabase.getAccessRoleDao().updateStatus(status = UploadStatus.QUEUED)
        appDatabase.getChecklistDraftDao().updateAllStatus(status = UploadStatus.QUEUED)

        // Runs after the status reset, so every request put back in the deque carries QUEUED rows.
        val requestsWithFiles = appDatabase.getChecklistDraftDao().getAllWithAttachments()
        _pendingUploads.addAll(requestsWithFiles.map { requestWithFiles ->
            requestWithFiles.toUploadRequest()
        })
        Logger.instance.log("UploadQueueStorage - Storage initialisation successful")
    }

    /**
     * Synchronized so the increment and the stored value move together. With no saved value the
     * counter starts at 1, so the first id given out is 2. apply() writes in the background.
     */
    @Synchronized
    fun nextTopId(): Int {
        val next = queueCounter.incrementAndGet()
        prefs.edit().putInt("TOP_ID", next).apply()
        return next
    }

    private fun loadTopId() = prefs.getInt("TOP_ID", 1)

    val pendingUploads: ConcurrentLinkedDeque<UploadRequest>
        get() = _pendingUploads

    companion object {
        private const val PREFS_NAME = "UPLOAD_QUEUE_PREFS"
    }
}
