/*
 * Keeps one process-wide upload queue: create() builds and stores it, and getInstance() returns it
 * afterwards. Each new instance builds an UploadQueueStorage and an UploadRequestQueue that share
 * one IO coroutine scope and one unbounded event channel. It then starts a coroutine that
 * initializes storage, starts the request queue if needed and marks itself ready. Adding, retrying
 * and deleting entries write through storage inside that scope and restart the request queue when
 * it is not started. create() must run before getInstance(), and forceStartQueue() does nothing
 * until setup has finished.
 */
package app.upload

import android.app.NotificationManager
import android.content.Context
import android.widget.Toast
import app.common.ConnectivityChecker
import app.upload.db.UploadRequestWithAttachments
import retrofit2.Retrofit
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import zuper.libraries.data.local.db.AppDatabase

/**
 * Queue of upload requests persisted in the app database.
 */
class UploadQueue(
    private val context: Context,
    private val appDatabase: AppDatabase,
    private val taskCreator: UploadQueueDispatcherFactory,
    private val retrofit: Retrofit
) {

    /**
     * Each create() call replaces the stored instance, and getInstance() hands out whichever one
     * was created last.
     */
    companion object {
        @Volatile
        private lateinit var queueInstance: UploadQueue

        @JvmStatic
        @Synchronized
        fun create(
            context: Context,
            appDatabase: AppDatabase,
            taskCreator: UploadQueueDispatcherFactory,
            retrofit: Retrofit,
        ): UploadQueue {
            queueInstance = UploadQueue(
                context = context,
                appDatabase = appDatabase,
                taskCreator = taskCreator,
                retrofit = retrofit
            )
            return queueInstance
        }

        @Synchronized
        fun getInstance(): UploadQueue {
            // Throws IllegalStateException with this message when create() has not run yet.
            check(::queueInstance.isInitialized) { "You must initialize the queue with create()" }
            return queueInstance
        }
    }

    /**
     * SupervisorJob keeps a failing launched coroutine from cancelling the scope or its sibling
     * coroutines.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val uploadApi = retrofit.create(UploadApi::class.java)
    /**
     * The system service is looked up on the first cancelNotification call, not at construction.
     */
    private val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Unlimited capacity means sends never suspend, and events buffer until a consumer receives
     * them.
     */
    private val pendingStates: Channel<QueueEvent> = Channel(Channel.UNLIMITED)

    private lateinit var uploadRequestQueue: UploadRequestQueue
    /**
     * Stays false until the setup coroutine has initialized storage and run the start check, and
     * it stays false if storage.init() throws.
     */
    private val ready = AtomicBoolean(false)
    lateinit var storage: UploadQueueStorage

    // The notification is always cancelled under the retry tag; [tag] is only logged.
    private fun cancelNotification(tag: String, id: Int) {
        Timber.Forest.d("Cancelling notification tag: $tag id: $id ")
        notificationManager.cancel("UPLOAD_QUEUE_RETRY_NOTIFICATION", id)
    }

    init {
        // Runs after the property initializers declared above, so scope, uploadApi and
        // pendingStates already exist when setupQueue passes them on.
        setupQueue(appDatabase)
    }

    /**
     * Setup the upload queue.
     */
    private fun setupQueue(database: AppDatabase) {
        storage = UploadQueueStorage(
            context = context,
            appDatabase = database
        )

        uploadRequestQueue = UploadRequestQueue(
            context = context,
            queueStorage = storage,
            taskCreator = taskCreator,
            appDatabase = database,
            api = uploadApi,
            queueScope = scope,
            eventEmitter = pendingStates
        )

        scope.launch {
            storage.init()
            /**
             * Check if we have something cached in the database
             * Only start the queue if it isn't already active
             */
            if (uploadRequestQueue.isStartedState().not()) {
                uploadRequestQueue.start()
            }
            ready.set(true)
        }
    }

    fun addToQueue(uploadRequest: UploadRequest) {
        Timber.Forest.d("Adding to queue: ${uploadRequest.id}")
        scope.launch {
            // The entry is stored before the start check in the same coroutine, so it exists by
            // the time the queue is started.
            storage.addEntry(uploadRequest)
            if (uploadRequestQueue.isStartedState().not()) {
                uploadRequestQueue.start()
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread rather than in the scope.
     */
    fun removeFromQueue(id: Int) {
        uploadRequestQueue.cancelRequest(id)
    }

    fun startQueue() {
        uploadRequestQueue.cancelCurrentTask()
    }

    fun deleteAllRequests() {
        // Pausing happens synchronously, before the launched deletion runs.
        uploadRequestQueue.pause()
        scope.launch {
            storage.deleteAllTasks()
        }
    }

    // Only requests that are not among the pending uploads get deleted.
    fun deleteRequest(id: Int): Boolean {
        // Returns false for a pending id; otherwise it returns true at once, before the launched
        // deletion has finished.
        storage.pendingUploads.firstOrNull { it.id == id }?.let {
            return false
        } ?: run {
            scope.launch {
                storage.deleteTask(id)
            }
            return true
        }
    }

    fun forceStartQueue() {
        // Skipped entirely when setup has not finished or when storage has no pending uploads.
        if (ready.get() && storage.pendingUploads.size > 0) {
            scope.launch {
                if (uploadRequestQueue.isStartedState().not()) {
                    uploadRequestQueue.start()
                }
            }
        }
    }

    suspend fun getRequestWithAttachments(id: Int): UploadRequestWithAttachments? =
        withContext(Dispatchers.IO) {
            appDatabase.getChecklistDraftDao().getRequestWithAttachments(id)
        }

    suspend fun getUnsuccessfulRequests(
        status: String,
        type: String
    ): Flow<List<UploadRequestWithAttachments>> =
        withContext(Dispatchers.IO) {
            appDatabase.getChecklistDraftDao().getUnsuccessfulRequests(status, type)
        }


    /**
     * The channel itself is returned, so callers can send to it or close it as well as receive
     * from it.
     */
    fun getPendingStates() = pendingStates

    // Re-queues a request that is no longer among the pending uploads.
    fun retry(id: Int): Boolean {
        // When offline, it shows a toast and returns false without cancelling the notification or
        // touching storage.
        if (ConnectivityChecker.isConnected(context)) {
            val existingRequest = storage.pendingUploads.firstOrNull { it.id == id }
            // The notification is cancelled whether or not the id is still pending.
            cancelNotification("UPLOAD_QUEUE_RETRY_NOTIFICATION", id)
            existingRequest?.let {
                return false
            } ?: run {
                Timber.Forest.d("Retry: No existing request found!")
                scope.launch {
                    // The task is added by id, and the queue is started only afterwards.
                    storage.addTask(id)
                    if (uploadRequestQueue.isStartedState().not()) {
                        uploadRequestQueue.start()
                    }
                }
                return true
            }
        } else {
            Toast.makeText(
                context,
                context.resources.getString(R.string.no_internet_connection),
                Toast.LENGTH_SHORT
            )
                .show()
            return false
        }
    }
}
