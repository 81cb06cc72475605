/*
 * Background job that refreshes the logged-in user's work hours while an ongoing progress
 * notification is shown. onRunJob posts the notification and subscribes to getLoggedInUser. It
 * then blocks on syncLatch until a main-thread Rx callback records the outcome in syncSucceeded.
 * On success, work hours are stored as JSON, reminders are rescheduled and an auto punch-out check
 * is launched. The job then shows a complete, will-retry or failed alert and returns SUCCESS,
 * RESCHEDULE or FAILURE.
 */
package workhours

import io.reactivex.SingleObserver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import api.ApiService
import app.prefs.PreferencesHelper
import app.user.LoggedInUserResponse
import app.user.SummaryModel

import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.selronia.android.manager.R

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import reminders.WorkHourReminderScheduler

import timesheet.autopunch.AutoPunchOutScheduler

import java.util.Date
import java.util.concurrent.CountDownLatch

class WorkHoursUpdateJob(private val notificationHelper: WorkHourReminderScheduler,
                         private val userRepository: ApiService,
                         private val gson: Gson,
                         private val preferencesHelper: PreferencesHelper,
                         private val appScope: CoroutineScope,
                         private val autoPunchOutScheduler: AutoPunchOutScheduler
) : Job() {
    private lateinit var notificationManager: NotificationManager
    private lateinit var notification: Notification
    private lateinit var notificationBuilder: NotificationCompat.Builder
    /**
     * Written only in onSuccess before countDown, so the latch's happens-before edge makes it
     * visible to the job thread after await.
     */
    private var syncSucceeded = false
    /**
     * Opens once, so any later await on this instance returns at once.
     */
    private val syncLatch = CountDownLatch(1)

    companion object {
        @JvmStatic
        fun createJob(): JobRequest {
            val bundle = com.evernote.android.job.util.support.PersistableBundleCompat()
            bundle.putInt("FAILURE_COUNT", 0)
            return JobRequest.Builder("WORK_HOURS_UPDATE")
                .setExtras(bundle)
                .setExecutionWindow(1, 3600000)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setBackoffCriteria(10000, JobRequest.BackoffPolicy.LINEAR)
                .setUpdateCurrent(true)
                .build()
        }
    }

    override fun onRunJob(params: Job.Params): Job.Result {
        val failureCount = params.extras.getInt("FAILURE_COUNT", 0)

        notificationManager = notificationHelper.getNotificationManager()
        notificationBuilder =
            NotificationCompat.Builder(
                context,
                "com.selronia.android.manager.SYNC_DATA"
            )
        notificationBuilder.setOngoing(true)
            .setContentTitle(context.getString(R.string.updating_work_hours))
            .setContentText(context.getString(R.string.updating_work_hours_message))
            .setSmallIcon(R.drawable.logo)
        // Notification channels exist only from API 26. Creating an already existing channel id
        // again does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    "com.selronia.android.manager.SYNC_DATA",
                    context.resources.getString(R.string.notification_progress_channel_name),
                    NotificationManager.IMPORTANCE_LOW
                )
            channel.description = context.resources.getString(R.string.notification_progress_channel_description)
            notificationManager.createNotificationChannel(channel)
        }
        // Folds seconds since the epoch into Int range. For example, 1,700,000,000,500 ms gives
        // 1,700,000,000, which is below Int.MAX_VALUE and is kept as is.
        val syncNotificationId = (Date().time / 1000L % Int.MAX_VALUE).toInt()
        notification = notificationBuilder.build()
        notificationManager.notify(syncNotificationId, notification)
        // The request runs on the io scheduler and the callbacks on the main thread, so neither is
        // blocked by the job thread waiting below.
        userRepository.getLoggedInUser()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<LoggedInUserResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: LoggedInUserResponse) {
                    // A response missing data or workHours counts as a failed sync, leaving
                    // syncSucceeded false.
                    if (t.data != null && t.workHours != null) {
                        timber.log.Timber.Forest.d("Work hours is not null")
                        // Serializing with the explicit ArrayList<SummaryModel> type lets
                        // preferences store the list as one JSON string, and reminders are
                        // rescheduled right after it is saved.
                        val summaryModelListType = object : TypeToken<ArrayList<SummaryModel>>() {}.type
                        val workHoursJson = gson.toJson(t.workHours, summaryModelListType)
                        preferencesHelper.saveWorkHours(workHoursJson)
                        notificationHelper.scheduleWorkHourReminders(false)
                        syncSucceeded = true
                        checkForAutoCheckOut()
                    }
                    // Counted down in both callbacks, so the waiting job thread is released
                    // whichever way the call ends.
                    syncLatch.countDown()
                }

                override fun onError(e: Throwable) {
                    timber.log.Timber.Forest.e(e)
                    // Hides the progress notification early; the cancel after await repeats this
                    // for the same id.
                    notificationManager.cancel(syncNotificationId)
                    syncLatch.countDown()
                }
            })

        return try {
            // wait until we receive the answer
            syncLatch.await()
            // once we have the data, we can cancel the syncing notification
            notificationManager.cancel(syncNotificationId)
            // With FAILURE_COUNT read as 0, 1 or 2, the job shows a will-retry alert and asks to
            // be rescheduled with the count raised by one. At 3 or more, it fails for good.
            if (syncSucceeded) {
                notifySyncComplete()
                Job.Result.SUCCESS
            } else if (failureCount < 3) {
                params.extras.putInt("FAILURE_COUNT", failureCount + 1)
                notifyUpdateFailedWillRetry()
                Job.Result.RESCHEDULE
            } else {
                notifyUpdateFailed()
                Job.Result.FAILURE
            }
        } catch (e: InterruptedException) {
            // An interrupted wait is a final failure with no retry, whatever the failure count.
            timber.log.Timber.Forest.e(e)
            // cancel the notification
            notificationManager.cancel(syncNotificationId)
            // notify the user that the sync has failed and won't retry
            notifyUpdateFailed()
            // mark the job as failed.
            Job.Result.FAILURE
        }
    }

    private fun checkForAutoCheckOut() {
        // Launched on the app scope rather than tied to the job, so scheduling on the IO
        // dispatcher may finish after onRunJob has returned.
        appScope.launch {
            withContext(Dispatchers.IO) {
                autoPunchOutScheduler.schedule()
            }
        }
    }

    private fun notifyUpdateFailed() {
        notificationHelper.showNotification(
            context.getString(R.string.updating_work_hours),
            context.getString(R.string.update_failed),
            null,
            "com.selronia.android.manager.ALERTS_CHANNEL"
        )
    }

    /**
     * Shown only when RESCHEDULE is returned, on the alerts channel rather than the progress
     * channel.
     */
    private fun notifyUpdateFailedWillRetry() {
        notificationHelper.showNotification(
            context.getString(R.string.updating_work_hours),
            context.getString(R.string.update_failed_zuper_will_retry),
            null,
            "com.selronia.android.manager.ALERTS_CHANNEL"
        )
    }

    /**
     * Decodes the success drawable as the large icon, while both failure alerts pass null.
     */
    private fun notifySyncComplete() {
        notificationHelper.showNotification(
            context.getString(R.string.updating_work_hours),
            context.getString(R.string.update_complete),
            BitmapFactory.decodeResource(context.resources,
                R.drawable.ic_success_48dp
            ),
            "com.selronia.android.manager.ALERTS_CHANNEL"
        )
    }
}
