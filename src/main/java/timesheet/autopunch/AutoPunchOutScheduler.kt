/*
 * Keeps a single WorkManager request queued that punches the user out automatically, based on the
 * company's timesheet settings and the current punch-in session. schedule starts
 * scheduleSynchronously on an IO coroutine scope, and a mutex keeps each run's cancel, look-up and
 * enqueue steps from interleaving with another run. A run cancels JobManager jobs tagged
 * AUTO_PUNCH_OUT_JOB, computes a check-out time, and looks for work under a name built from the
 * session time and that check-out time. It enqueues work only when none is found and the time is
 * still ahead, and cancels AUTO_PUNCH_OUT work when no check-out time applies.
 */
package timesheet.autopunch

import android.content.Context
import app.common.DateUtils2
import app.config.CompanyConfiguration
import app.config2.ConfigManager
import app.helpers.AppUtils
import com.evernote.android.job.JobManager
import androidx.work.DirectExecutor
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture
import logging.Logger
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import zuper.libraries.core.timesheet.AutoPunchOutWorker

class AutoPunchOutScheduler(
    context: Context,
    private val configManager: ConfigManager,
    private val jobManager: JobManager,
    private val commonUtils: AppUtils
) {
    /**
     * Holds the most recent scheduling run so that schedule can tell whether one is still active.
     */
    private var job: Job? = null
    private val workManager: WorkManager = WorkManager.getInstance(context)
    /**
     * Serializes whole runs of scheduleSynchronously, so overlapping schedule calls cannot enqueue
     * or cancel work in between each other's steps.
     */
    private val scheduleMutex = Mutex()
    private val scope = CoroutineScope(Dispatchers.IO)
    fun schedule() {
        // A new run starts only when no job exists or the last one has completed; otherwise this call just
        // joins the existing job.
        if (job == null || job!!.isCompleted) {
            scope.launch {
                Logger.instance.log("Auto punch out schedule thread - " + Thread.currentThread().name)
                // Launched as a child of the outer coroutine, and stored so that later schedule
                // calls can see it.
                job = launch {
                    try {
                        scheduleSynchronously()
                    } catch (e: Exception) {
                        throw e
                    }
                }
            }
        } else {
            scope.launch {
                job?.join()
            }
        }
    }

    /**
     * Returns the company configuration, or null when none is loaded, in which case nothing is
     * scheduled or cancelled; schedule ignores the result.
     */
    private suspend fun scheduleSynchronously(): CompanyConfiguration? = scheduleMutex.withLock {
        jobManager.cancelAllForTag("AUTO_PUNCH_OUT_JOB")
        val config = configManager.companyConfig ?: return null
        val timesheetConfig = config.timesheet
        val isPunchedIn = configManager.timesheetSummary.isPunchedIn
        val sessionTime = configManager.timesheetSummary.lastCheckTime
        val autoCheckOutConfig = timesheetConfig?.settings?.autoCheckOut
        // Null when the timesheet or auto check-out setting is missing or disabled, the user is
        // not punched in, or lastCheckTime is not positive; a null time cancels pending work.
        val checkOutTime = if ((timesheetConfig == null || timesheetConfig.isEnabled != true || autoCheckOutConfig == null
                        || autoCheckOutConfig.isEnabled == null
                        || autoCheckOutConfig.isEnabled == false) || !isPunchedIn
            || sessionTime <= 0
        ) null
        else when (autoCheckOutConfig.checkOutType) {
            "FIXED" -> try {
                // A parse failure is logged and yields null, which cancels pending work rather
                // than scheduling.
                DateUtils2.parseTime12h(autoCheckOutConfig.checkOutBy)
            } catch (e: ParseException) {
                Logger.instance.logException(e)
                null
            }

            "RELATIVE" -> commonUtils.getNextAvailableDate()?.let {
                val calendar = Calendar.getInstance()
                calendar.time = it
                val checkOutAfter = autoCheckOutConfig.checkOutAfter!!
                // checkOutAfter counts minutes, e.g. a next available date of 09:00 with
                // checkOutAfter 480 adds 480*60*1000 = 28,800,000 ms, giving 17:00; a null
                // checkOutAfter throws.
                Date(calendar.timeInMillis + checkOutAfter * 60 * 1000)
            }

            else -> commonUtils.getNextAvailableDate()
        }
        if (checkOutTime != null) {
            // Because the name includes both the session time and the check-out time, a new
            // session or a changed setting produces a new name and a fresh lookup.
            val tag = AutoPunchOutWorker.buildUniqueWorkName(sessionTime, checkOutTime.time)
            val future = workManager.getWorkInfosByTag(tag)
            // Reads an already completed future directly and unwraps ExecutionException; otherwise
            // suspends in awaitWorkInfos.
            val workInfos = if (future.isDone) {
                try {
                    future.get()
                } catch (e: ExecutionException) {
                    throw e.cause ?: e
                }
            } else awaitWorkInfos(future)
            val firstWorkInfo = workInfos.firstOrNull()
            if (firstWorkInfo == null) {
                // Clears older AUTO_PUNCH_OUT work first; if the check-out time has already
                // passed, nothing new is queued.
                workManager.cancelAllWorkByTag("AUTO_PUNCH_OUT")
                if (DateUtils2.getNow().before(checkOutTime)) {
                    Logger.instance.log("Auto punch out - No existing work request, queueing job")
                    Logger.instance.log("Auto punch out job scheduling time - " + checkOutTime.time)
                    val workRequest = AutoPunchOutWorker.buildWorkRequest(sessionTime, checkOutTime.time)
                    // KEEP leaves any work already queued under this unique name in place.
                    workManager.enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, workRequest)
                }
            }
        } else workManager.cancelAllWorkByTag("AUTO_PUNCH_OUT")
        config
    }

    // Suspends until the future completes, resuming on the future's own thread
    private suspend fun awaitWorkInfos(future: ListenableFuture<List<WorkInfo>>): List<WorkInfo> = suspendCancellableCoroutine { continuation ->
        future.addListener(ListenableFutureRunnable(continuation, future), DirectExecutor.INSTANCE)
    }

    /**
     * Registered as the future's listener, so it runs once the future is done.
     */
    class ListenableFutureRunnable(
        private val continuation: CancellableContinuation<List<WorkInfo>>,
        private val future: ListenableFuture<List<WorkInfo>>
    ) : Runnable {
        override fun run() {
            try {
                continuation.resumeWith(Result.success(future.get()))
            } catch (throwable: Throwable) {
                // Unwraps the cause; a CancellationException cancels the continuation instead of
                // resuming with a failure.
                val exception = throwable.cause ?: throwable
                when (throwable) {
                    is CancellationException -> continuation.cancel(exception)
                    else -> continuation.resumeWith(Result.failure(exception))
                }
            }
        }
    }

    companion object
}
