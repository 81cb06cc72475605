/*
 * Base for upload queue dispatchers. A subclass runs an upload for one UploadRequest, given the
 * results of all tasks, and returns a Deferred outcome. It can also cancel a request. The base
 * class adds a helper that builds a retry intent for a notification.
 */
package app.upload

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import zuper.libraries.uploadqueue.UploadQueueForegroundService

abstract class UploadQueueDispatcher() {
    /**
     * Shared by subclasses for background work; it has no Job attached here and is never cancelled
     * in this class.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    abstract suspend fun upload(
        request: UploadRequest,
        allTasks: List<UploadResult>
    ): Deferred<UploadOutcome>

    abstract fun cancelRequest(request: UploadRequest)

    fun createRetryNotification(
        context: Context, notificationId: Int
    ): UploadQueueRetryIntent {
        // The notification id is passed both to the service's retry intent and to the returned
        // wrapper, so the retry action matches the notification it came from.
        val retry = UploadQueueForegroundService.createRetryIntent(context, notificationId)

        return UploadQueueRetryIntent("UPLOAD_QUEUE_RETRY_NOTIFICATION", notificationId, retry)
    }
}
