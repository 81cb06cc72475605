/*
 * Drains stored pending uploads one at a time while the network stays available. start() peeks the
 * head request and builds a dispatcher for its tag through the factory. It wraps that dispatcher
 * in an UploadQueueWorker, launches it on queueScope and joins, so requests run strictly in order.
 * Only after the worker finishes is the head polled off and the next one peeked. A foreground
 * service is started before each request if it isn't running, and stop() stops it. isStarted gates
 * both re-entry and each loop pass; pause() and stop() clear it so the loop exits before the next
 * request.
 */
package app.upload

import android.content.Context
import app.common.ConnectivityChecker
import kotlinx.coroutines.channels.Channel
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import zuper.libraries.data.local.db.AppDatabase
import zuper.libraries.uploadqueue.UploadQueueForegroundService

class UploadRequestQueue(private val context: Context, private val queueStorage: UploadQueueStorage, private val taskCreator: UploadQueueDispatcherFactory, private val appDatabase: AppDatabase, private val api: UploadApi, private val queueScope: CoroutineScope, private val eventEmitter: Channel<QueueEvent>) {
    /**
     * start() sets this and returns early while it is true, so only one drain runs at a time;
     * pause() and stop() clear it.
     */
    private var isStarted: Boolean = false
    /**
     * Written inside the launched coroutine once a dispatcher exists, and not cleared afterwards,
     * so it keeps pointing at the last worker after that worker finishes.
     */
    private var currentTask: UploadQueueWorker? = null
    /**
     * -1 until the first request is launched, and set inside the coroutine before the dispatcher
     * is looked up; a cancel for a request still waiting in the queue matches nothing.
     */
    private var currentRequestId: Int = -1

    /**
     * Checked on every loop pass, so the service is started again if it went away between
     * requests.
     */
    private fun ensureForegroundService() {
        if (UploadQueueForegroundService.getInstance() == null) {
            Logger.writer.write("Starting foreground service")

            // From API 26 a service started from the background must go through
            // startForegroundService and then promote itself to foreground.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(UploadQueueForegroundService.createIntent(context))
            } else {
                context.startService(UploadQueueForegroundService.createIntent(context))
            }
        }
    }

    /**
     * Cancels current running task [currentTask]
     */
    fun cancelCurrentTask() {
        currentTask?.cancelWork()
    }
    /**
     * Cancels the running request if requestId is same as currentRequestId
     */
    fun cancelRequest(requestId: Int) {
        if (currentRequestId == requestId) {
            currentTask?.cancelWork()
        }
    }
    fun isStartedState(): Boolean = isStarted

    suspend fun start() {
        if (isStarted) {
            return
        }

        Logger.writer.write("Started Upload Queue")

        isStarted = true

        // isStarted is already true here, so an offline start goes through stop(), which clears it
        // again.
        val networkAvailable = ConnectivityChecker.isAvailable(context)

        // if network is not available just stop the whole queue
        if (!networkAvailable) {
            stop()
            return
        }
        Logger.writer.write("Network is available! Processing queue...")

        // peek leaves the request at the head; it is removed only after its worker finishes.
        // Example with queue [A, B]: A runs and is polled, B is peeked, runs and is polled, peek
        // gives null, the loop ends and stop() runs.
        var request: UploadRequest? = queueStorage.pendingUploads.peek()

        Logger.writer.write("Queue Size: ${queueStorage.pendingUploads.size}")

        if (request != null) {
            do {
                ensureForegroundService()

                Logger.writer.write("Executing request: ${request?.id}")

                if (isStarted) {
                    // launch the task on queueScope (but because it needs to work in sequence need to join and getting result synchronously)
                    val taskJob = queueScope.launch {
                        // request is non-null here because the loop only runs with a non-null
                        // request, and this block reassigns it only further down.
                        val queuedRequest = request!!

                        // will used to cancelled request by requestId
                        currentRequestId = queuedRequest.id

                        // For an unknown tag, no worker runs, but the request is still polled off
                        // below, so it is dropped.
                        val task = taskCreator.createDispatcher(queuedRequest.tag)

                        if (task != null) {
                            Logger.writer.write("Associated task available: ${queuedRequest.id}")

                            val taskRunner = UploadQueueWorker(context = context, uploadRequest = queuedRequest, appDatabase = appDatabase, taskExecutor = task, api = api, eventEmitter = eventEmitter)

                            currentTask = taskRunner

                            // wait until taskRunner is done
                            taskRunner.executeAsync()?.join()

                            Logger.writer.write("Updating Next Request")
                        }

                        // remove task from pending task queue
                        queueStorage.pendingUploads.pollFirst()

                        // update request to next request so while loop will try process this request
                        request = if (ConnectivityChecker.isAvailable(context)) {
                            Logger.writer.write("Network is available! Proceeding next request.")

                            queueStorage.pendingUploads.peek()
                        } else {
                            // Losing the network ends the loop after this request; the unprocessed
                            // requests stay stored for a later start().
                            null
                        }

                        Logger.writer.write("Removing task: ${queuedRequest.id}")
                    }

                    // wait for task to be completed
                    taskJob.join()
                } else {
                    // Reached when pause() or stop() cleared isStarted during the previous
                    // request; control falls through to the final stop().
                    break
                }
            } while (request != null)
        }

        Logger.writer.write("Processed all pending requests!")
        // Runs on every exit from the loop, including after pause(), so the foreground service is
        // always stopped.
        stop()
    }

    /**
     * Unlike stop(), this also cancels the running worker. The cancelled request is still polled
     * off the queue once its coroutine finishes.
     */
    @Synchronized
    fun pause() {
        isStarted = false

        currentTask?.cancelWork()
    }

    /**
     * Does not cancel the current worker; that request runs to its end, and then the loop breaks.
     */
    @Synchronized
    fun stop() {
        Logger.writer.write("Stopping Upload Queue")

        isStarted = false

        context.stopService(UploadQueueForegroundService.createIntent(context))
    }
}
