/*
 * Runs a file download as a background job and mirrors its progress in an ongoing notification.
 * buildJob packs the URL, storage path and tag into extras. onRunJob reads them back, posts a
 * progress notification, starts downloadFile and then blocks on doneLatch. downloadFile collects
 * the downloader's percentage flow in appScope and updates the notification. On 100 or on an error
 * it swaps the progress notification for a completed or failed alert and releases the latch. The
 * fields carry state from onRunJob into the flow callbacks, and doneLatch is created with a count
 * of one and never reset.
 */
package app.download

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import app.includes.Asset
import app.includes.Texts
import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.support.PersistableBundleCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import network.Downloader
import kotlinx.coroutines.Dispatchers
import reminders.WorkHourReminderScheduler
import java.util.Date
import java.util.concurrent.CountDownLatch

class DownloaderJob(
    private val notificationHelper: WorkHourReminderScheduler,
    private val downloader: Downloader,
    private val appScope: CoroutineScope,
) : Job() {

    companion object {
        /**
         * The extra keys written here must match the ones onRunJob reads back, or the run ends
         * with the failed alert.
         */
        fun buildJob(url: String, storagePath: String, tag: String): JobRequest {
            val extras = PersistableBundleCompat()
            extras.putString("DOWNLOAD_URL", url)
            extras.putString("STORAGE_PATH", storagePath)
            extras.putString("TAG", tag)
            return JobRequest.Builder("DOWNLOAD_FILE").setExact(10L).setExtras(extras).build()
        }

    }

    private var downloadUrl: String? = null
    private var storagePath: String? = null
    private lateinit var progressBuilder: NotificationCompat.Builder
    private lateinit var notification: Notification
    private var startTime: Long = 0
    private var lastElapsed: Long = 0
    /**
     * Set once per run in onRunJob before the first notify; it is still 0 when the extras are
     * missing.
     */
    private var notificationId: Int = 0
    /**
     * Counted down by the flow callbacks on completion or error, which lets the blocked onRunJob
     * return.
     */
    private val doneLatch: CountDownLatch = CountDownLatch(1)
    /**
     * Kept so an interrupted wait can cancel the collection and stop further notification updates.
     */
    private var downloadJob: kotlinx.coroutines.Job? = null

    @SuppressLint("StringFormatInvalid")
    override fun onRunJob(params: Params): Result {

        val extras: PersistableBundleCompat = params.extras
        downloadUrl = extras.getString("DOWNLOAD_URL", null)
        storagePath = extras.getString("STORAGE_PATH", null)

        // A missing extra ends the run at once with a failed alert, and the result is still
        // SUCCESS, as on every path here.
        if (downloadUrl == null || storagePath == null) {
            showFailedNotification()
            return Result.SUCCESS
        }

        progressBuilder = NotificationCompat.Builder(context, "com.selronia.android.manager.PROGRESS_CHANNEL").apply {
            setOngoing(true)
            setContentTitle(context.getString(Texts.notificationTitle))
            setContentText(context.getString(Texts.progressText))
            setSmallIcon(Asset.notificationIcon)
            setLargeIcon(BitmapFactory.decodeResource(context.resources, Asset.largeIcon))
            setProgress(100, 0, false)
        }


        // On API 26 and later a notification posted to a channel that does not exist is not shown,
        // so the channel is created before the first notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                "com.selronia.android.manager.PROGRESS_CHANNEL", context.resources.getString(Texts.progressChannelName),
                NotificationManager.IMPORTANCE_LOW
            )
            mChannel.description = context.resources.getString(Texts.progressChannelDescription)
            notificationHelper.getNotificationManager().createNotificationChannel(mChannel)
        }

        // Seconds since the epoch, wrapped into Int range. For example, a time of 5_000_123 ms
        // gives 5_000_123 / 1000 = 5000, and 5000 % Int.MAX_VALUE stays 5000.
        notificationId = (Date().time / 1000L % Int.MAX_VALUE).toInt()
        notification = progressBuilder.build()
        notificationHelper.getNotificationManager().notify(notificationId, notification)


        downloadFile()

        try {
            // onRunJob's return ends the job, so this wait keeps the job alive until the download
            // finishes or fails.
            doneLatch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            // The collection runs in appScope, not on this thread, so it must be cancelled
            // explicitly.
            downloadJob?.cancel()
            showFailedNotification()
            doneLatch.countDown()
        }

        return Result.SUCCESS
    }

    /**
     * Starts the download and keeps the progress notification updated until the
     * download completes or fails. This method should only be called once per run.
     */
    private fun downloadFile() {
        // The non-null assertions rely on onRunJob returning early when either extra is missing.
        // Repeated percentages are dropped, and only the latest value is kept while the collector
        // is busy. The download itself runs on the IO dispatcher.
        downloadJob = downloader.downloadFile(downloadUrl!!, storagePath!!)
            .distinctUntilChanged()
            .conflate()
            .flowOn(Dispatchers.IO)
            .onEach { progress: Int ->
                    // Refresh the notification at most every 500 ms, and always near the end
                    if (lastElapsed > 500 || progress >= 99) {
                        // The check uses the time measured at the previous emission. With
                        // startTime reset at t=0 and emissions at 200, 800 and 900 ms, lastElapsed
                        // becomes 200 and then 800, and the refresh happens at 900.
                        progressBuilder.setProgress(100, progress, false)
                        notification = progressBuilder.build()
                        notificationHelper.getNotificationManager().notify(notificationId, notification)
                        // Restarts the interval measured by the else branch.
                        startTime = System.currentTimeMillis()
                        lastElapsed = 0
                    } else
                        lastElapsed = Date().time - startTime

                    // Only an exact 100 finishes the run. Values of 99 or more only force a
                    // refresh.
                    if (progress == 100) {
                        showCompletedNotification()
                        doneLatch.countDown()
                    }
                }
            .catch {
                // Catches failures from both the download and the onEach block above it, then
                // releases the waiting job thread.
                Logger.logError(it)
                showFailedNotification()
                doneLatch.countDown()
            }
            .launchIn(appScope)
    }

    private fun showFailedNotification() {
        // Removes the ongoing progress notification before posting the alert on the alerts
        // channel.
        notificationHelper.getNotificationManager().cancel(notificationId)
        notificationHelper.showNotification(
            context.getString(Texts.notificationTitle),
            context.getString(Texts.failedText),
            null,
            "com.selronia.android.manager.ALERTS_CHANNEL"
        )

    }

    private fun showCompletedNotification() {
        notificationHelper.getNotificationManager().cancel(notificationId)
        notificationHelper.showNotification(
            context.getString(Texts.notificationTitle),
            context.getString(Texts.completedText),
            null,
            "com.selronia.android.manager.ALERTS_CHANNEL"
        )
    }
}
