/*
 * Performs a scheduled automatic punch-out. buildWorkRequest queues a one-time job delayed until
 * the required punch-out time, and doWork then checks the stored timesheet summary before it sends
 * a CHECK_OUT record. The checks run in a fixed order: already punched out, missing times, a newer
 * punch-in, more than 12 hours late, and app in foreground. Each branch logs a message and sends
 * an auto_punch_out_bg event. After a successful check-out, the summary and preferences are reset
 * and a notification is shown; failures are sorted through the state field into final failure,
 * retry with backoff, or failure with a notification.
 */
package zuper.libraries.core.timesheet

import android.content.Context
import android.graphics.BitmapFactory
import androidx.lifecycle.Lifecycle
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import analytics.EventProperties
import app.common.DateUtils2
import app.common.isConnectivityError
import app.config2.ConfigManager
import app.helpers.WorkerFactory
import app.helpers.getHttpStatusCode
import app.includes.R
import app.model.checkin.CheckInRecord
import app.prefs.PreferencesHelper
import contact.ContactRepository
import logging.Logger
import reminders.WorkHourReminderScheduler
import timesheet.autopunch.SyncResult
import ui.base.LifecycleStateProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoPunchOutWorker(
    private val appContext: Context,
    private val workerParameters: WorkerParameters,
    private val notificationHelper: WorkHourReminderScheduler,
    private val timesheetRepository: ContactRepository,
    private val configManager: ConfigManager,
    private val preferencesHelper: PreferencesHelper,
    private val analyticsService: AnalyticsManager
) : CoroutineWorker(appContext, workerParameters) {

    /**
     * Set only inside the last branch of doWork and read right after the call to choose the
     * result.
     */
    private var state = SyncResult.IDLE
    /**
     * Shared property bag for the single event. Each branch overwrites the type and reason keys,
     * so on failure the reason set in the catch block is what gets sent.
     */
    private val eventProperties = EventProperties()

    /**
     * Shown only when retries run out for a non-400 error, and it has no large icon.
     */
    private fun showTextNotification() {
        notificationHelper.showNotification(
            appContext.getString(R.string.auto_punch_out_title),
            appContext.getString(R.string.auto_punch_out_failed_message),
            null,
            "com.selronia.android.manager.ALERTS_CHANNEL"
        )
    }

    private fun showIconNotification() {
        notificationHelper.showNotification(
            appContext.getString(R.string.auto_punch_out_title),
            appContext.getString(R.string.auto_punch_out_success_message),
            BitmapFactory.decodeResource(
                appContext.resources, R.drawable.auto_punch_out_large_icon
            ),
            "com.selronia.android.manager.ALERTS_CHANNEL"
        )
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Logger.i("Executing auto punch out job")
        // -1 is the fallback when a key is absent, and the checks below treat it as a failure.
        val punchInTime = workerParameters.inputData.getLong(
            "PUNCH_IN_TIME",
            -1L
        )
        val requiredPunchOutTime = workerParameters.inputData.getLong(
            "required_punch_out_time",
            -1L
        )
        // This value is negative when the job runs before the required time. If the time is -1 the
        // difference is huge, but that case is rejected before workDuration is used.
        val duration = System.currentTimeMillis() - requiredPunchOutTime
        // Hours elapsed since the required punch out time
        val workDuration = if (duration > 0) {
            TimeUnit.MILLISECONDS.toHours(duration)
        } else {
            0L
        }
        // This check comes first, so a user who has already punched out ends the job as a success
        // even when the input times are missing.
        if (configManager.timesheetSummary.isPunchedOut) {
            Logger.i("User already punched out")
            eventProperties.putString("type", "SUCCESS")
            eventProperties.putString("reason", "Already punched out")
            analyticsService.dispatchEvent(AnalyticsEvent("auto_punch_out_bg", eventProperties))
            return@withContext Result.success()
        } else if (requiredPunchOutTime < 0) {
            Logger.i("Required punch out time is -1")
            eventProperties.putString("type", "FAILED")
            eventProperties.putString("reason", "Required punch out time is -1")
            analyticsService.dispatchEvent(AnalyticsEvent("auto_punch_out_bg", eventProperties))
            return@withContext Result.failure()
        } else if (punchInTime < 0) {
            Logger.i("Required punch in time is -1")
            eventProperties.putString("type", "FAILED")
            eventProperties.putString("reason", "Required punch in time is -1")
            analyticsService.dispatchEvent(AnalyticsEvent("auto_punch_out_bg", eventProperties))
            return@withContext Result.failure()
        } else if (punchInTime != configManager.timesheetSummary.lastCheckTime) {
            Logger.i("Current job is not valid anymore since the user has already punched in for next session")
            eventProperties.putString("type", "FAILED")
            eventProperties.putString(
                "reason",
                "Current job is not valid anymore since the user has already punched in for next session"
            )
            analyticsService.dispatchEvent(AnalyticsEvent("auto_punch_out_bg", eventProperties))
            return@withContext Result.failure()
        } else if (workDuration > 12) {
            Logger.i("Current job is not valid anymore since the duration has crossed 12 hrs: $workDuration hrs")
            eventProperties.putString("type", "FAILED")
            eventProperties.putString(
                "reason",
                "Current job is not valid anymore since the duration has crossed 12 hrs"
            )
            analyticsService.dispatchEvent(AnalyticsEvent("auto_punch_out_bg", eventProperties))
            return@withContext Result.failure()
        } else if ((appContext as LifecycleStateProvider).lifecycleState()
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            Logger.i("App is in foreground")
            configManager.markReady()
            eventProperties.putString("type", "SUCCESS")
            eventProperties.putString("reason", "App in foreground")
            analyticsService.dispatchEvent(AnalyticsEvent("auto_punch_out_bg", eventProperties))
            return@withContext Result.success()
        } else {
            // runAttemptCount is 0 on the first run and goes up by one with each retry.
            val retries = workerParameters.runAttemptCount
            val checkInRecord = CheckInRecord()
            checkInRecord.setCheckType("CHECK_OUT")
            checkInRecord.setAutoCheckOut(true)
            // The check-out uses the scheduled required time rather than now, so a late run still
            // records the intended punch-out.
            checkInRecord.setCheckedTime(DateUtils2.formatUtcDateTime(requiredPunchOutTime))
            try {
                // blockingGet waits on this IO thread and rethrows the call's error into the catch
                // below.
                timesheetRepository.checkIn(checkInRecord).blockingGet()
                state =
                    SyncResult.SUCCESS
                Logger.i("Auto punch out success")
            } catch (e: Exception) {
                Logger.i("Auto punch out failed $e")
                // Connectivity errors and other server errors stay retryable. Only HTTP 400
                // becomes API_ERROR, which is final.
                if (e.isConnectivityError()) {
                    eventProperties.putString("reason", "OFFLINE_ERROR")
                    state =
                        SyncResult.OFFLINE_ERROR
                } else if (e.getHttpStatusCode() == 400) {
                    eventProperties.putString("reason", "API ERROR - 400")
                    state =
                        SyncResult.API_ERROR
                } else {
                    eventProperties.putString("reason", "ERROR")
                    state =
                        SyncResult.SERVER_ERROR
                }
            }
            if (state == SyncResult.SUCCESS) {
                eventProperties.putString("type", "SUCCESS")
                // On success the reason is sent as an empty string.
                eventProperties.putString("reason", "")
                analyticsService.dispatchEvent(
                    AnalyticsEvent(
                        "auto_punch_out_bg",
                        eventProperties
                    )
                )
                // The in-memory summary and the persisted preferences are both reset, so the two
                // stay in step after the punch-out.
                configManager.timesheetSummary.lastTypeOfCheck = "CHECK_OUT"
                preferencesHelper.setLastTypeOfCheck("CHECK_OUT")
                configManager.timesheetSummary.lastCheckTime = 0
                preferencesHelper.setPunchInTime(0)
                configManager.timesheetSummary.requiredPunchOutTime = 0
                preferencesHelper.setRequiredPunchOutTime(0)
                showIconNotification()
                return@withContext Result.success()
            }
            val result: Result
            eventProperties.putString("type", "FAILED")
            Logger.i("Retry attempts: $retries")
            // API errors are final; other errors are retried until the third attempt
            result = if (state == SyncResult.API_ERROR) {
                Result.failure()
            } else if (retries < 3) {
                Result.retry()
            } else {
                showTextNotification()
                Result.failure()
            }
            // The failure event carries type FAILED and the reason chosen in the catch block.
            analyticsService.dispatchEvent(AnalyticsEvent("auto_punch_out_bg", eventProperties))
            return@withContext result
        }
    }

    /**
     * Holds the dependencies and passes them to each new worker, since the worker needs more than
     * a context and parameters.
     */
    class Factory(
        private val notificationHelper: WorkHourReminderScheduler,
        private val timesheetRepository: ContactRepository,
        private val configManager: ConfigManager,
        private val preferencesHelper: PreferencesHelper,
        private val analyticsService: AnalyticsManager
    ) : WorkerFactory {
        override fun getTags(): List<String> {
            return emptyList()
        }

        override fun createWorker(context: Context, params: WorkerParameters): ListenableWorker {
            return AutoPunchOutWorker(
                context,
                params,
                notificationHelper,
                timesheetRepository,
                configManager,
                preferencesHelper,
                analyticsService
            )
        }
    }

    companion object {
        /**
         * Stores both times as input data for the validation checks in doWork. The delay runs from
         * now until the required punch-out time, and the job also waits for a connected network
         * before it runs.
         */
        fun buildWorkRequest(
            punchInTime: Long,
            requiredPunchOutTime: Long
        ): OneTimeWorkRequest {
            val workData = workDataOf(
                "PUNCH_IN_TIME" to punchInTime,
                "required_punch_out_time" to requiredPunchOutTime
            )
            val initialDelay = requiredPunchOutTime - System.currentTimeMillis()
            return OneTimeWorkRequestBuilder<AutoPunchOutWorker>()
                .addTag("AUTO_PUNCH_OUT")
                .setInputData(workData)
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.MINUTES)
                .build()
        }

        /**
         * Both times are part of the name, so each punch-in and punch-out pair gets its own name
         * for enqueueing unique work.
         */
        fun buildUniqueWorkName(punchInTime: Long, requiredPunchOutTime: Long): String =
            "AUTO_PUNCH_OUT-$punchInTime-$requiredPunchOutTime"
    }
}
