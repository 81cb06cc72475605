/*
 * Runs a foreground service that keeps one upload notification on screen under a single ID and
 * switches it between an indeterminate form and a percentage form with a cancel button. The
 * companion stores the running instance in onCreate and clears it in onDestroy, and other code
 * reaches it through getInstance to call updateProgress or showNotification. The cancel and retry
 * PendingIntents target UploadingActionBroadcastReceiver and carry the request number in the
 * RETRY_REQUEST extra. onCreate must inject the navigator, create the channel and build the
 * content intent before the first notification is posted.
 */
package zuper.libraries.uploadqueue

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import dagger.android.AndroidInjection
import app.intent.NavigationResolver
import app.intent.ViewIntent
import uploadqueue.UploadIcons
import uploadqueue.UploadStrings
import java.util.Calendar
import javax.inject.Inject

class UploadQueueForegroundService : Service() {

    /**
     * Lint's static-field warning is silenced because the companion holds a reference to the
     * service; onDestroy sets that reference back to null.
     */
    @SuppressLint("StaticFieldLeak")
    companion object {

        /**
         * This is null before onCreate and after onDestroy, so callers of getInstance must check
         * for null.
         */
        private var instance: UploadQueueForegroundService? = null

        fun getInstance() = instance

        /**
         * Adds up to 999,999 random milliseconds to the clock time, then wraps the sum below
         * Int.MAX_VALUE. For example, 5,000,000,000 + 123,456 = 5,000,123,456, and mod
         * 2,147,483,647 that gives 705,156,162. The system matches PendingIntents by request code
         * and intent, not by extras, so distinct codes keep each broadcast separate and
         * FLAG_UPDATE_CURRENT does not overwrite another request's extra.
         */
        private fun nextRequestCode(): Int {
            return ((Calendar.getInstance().timeInMillis + (Math.random() * 1000000).toInt()) % Int.MAX_VALUE).toInt()
        }

        /**
         * The action string and extra key must match the receiver's when branch. A request value
         * of -1 makes the receiver restart the queue instead of removing an entry.
         */
        fun createCancelIntent(context: Context, retryRequest: Int): PendingIntent? {
            val intent = Intent(context, UploadingActionBroadcastReceiver::class.java)
            intent.putExtra("RETRY_REQUEST", retryRequest)
            intent.action = "CANCEL_CURRENT_REQUEST"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return PendingIntent.getBroadcast(context, nextRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        /**
         * This routes to the receiver's retry branch, which ignores the value -1.
         */
        fun createRetryIntent(context: Context, retryRequest: Int): PendingIntent {

            val intent = Intent(context, UploadingActionBroadcastReceiver::class.java)
            intent.putExtra("RETRY_REQUEST", retryRequest)
            intent.action = "RETRY_REQUEST"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return PendingIntent.getBroadcast(context, nextRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        @Synchronized
        fun createIntent(context: Context): Intent {
            return Intent(context, UploadQueueForegroundService::class.java)
        }
    }

    /**
     * Stays -1 until the first updateProgress call; a cancel action built while it is -1 sends -1
     * to the receiver.
     */
    var retryRequest: Int = -1
        private set

    private val notificationManagerLazy = lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The same ID is used by startForeground, every notify call and the content intent's request
     * code, so each post replaces the single foreground notification.
     */
    private val NOTIFICATON_ID = 912

    /**
     * Every updateProgress call reuses this one builder, so a title set from sub stays until
     * another non-null sub replaces it; the bar runs from 0 to 100.
     */
    private val progressBuilderLazy = lazy {
        // Built once, on first use. The cancel action starts with the retryRequest value from that
        // moment, and updateProgress replaces it when retryRequest changes.
        val builder = NotificationCompat.Builder(applicationContext, "com.selronia.android.manager.PROGRESS_CHANNEL")
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setLargeIcon(BitmapFactory.decodeResource(resources, android.R.drawable.stat_sys_upload))
                .setContentTitle(applicationContext.getString(UploadStrings.TITLE))
                .setOngoing(true)
                .setProgress(100, 0, false)
                .setPriority(-1)
                .addAction(
                    UploadIcons.CANCEL, applicationContext.getString(UploadStrings.CANCEL),
                    createCancelIntent(applicationContext, retryRequest)
                )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder.setChannelId("com.selronia.android.manager.PROGRESS_CHANNEL")

        builder
    }

    // Built anew on every access so it picks up the current content intent
    private val notification: Notification
        get() {
            // Starts an indeterminate bar with no cancel action; a tap opens contentIntent, which
            // stays null until onCreate assigns it.
            val builder = NotificationCompat.Builder(applicationContext, "com.selronia.android.manager.PROGRESS_CHANNEL")
                    .setSmallIcon(android.R.drawable.stat_sys_upload)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, android.R.drawable.stat_sys_upload))
                    .setContentTitle(applicationContext.getString(UploadStrings.TITLE))
                    .setOngoing(true)
                    .setProgress(0, 0, true)
                    .setContentIntent(contentIntent)
                    .setPriority(-1)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                builder.setChannelId("com.selronia.android.manager.PROGRESS_CHANNEL")

            return builder.build()
        }


    private fun getNotificationManager(): NotificationManager {
        return notificationManagerLazy.value
    }

    private fun getProgressBuilder(): NotificationCompat.Builder {
        return progressBuilderLazy.value
    }

    private var contentIntent: PendingIntent? = null


    /**
     * On Android O and later, the channel must exist before startForeground posts under its ID,
     * which is why onCreate calls this first; creating a channel that already exists does not
     * raise an error.
     */
    private fun createNotificationChannel() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // Create the NotificationChannel
            val name = "Progress"
            val descriptionText = "Upload/Download progress for notes"

            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel("com.selronia.android.manager.PROGRESS_CHANNEL", name, importance)
            mChannel.description = descriptionText
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            getNotificationManager().createNotificationChannel(mChannel)
        }
    }

    /**
     * Example: calls with request 5 and then 5 again only change the bar and title, while a
     * following call with 7 clears the old action and adds a cancel intent carrying 7. A null sub
     * keeps the previous title.
     */
    fun updateProgress(sub: String?, progress: Int, retryRequest: Int) {
        val requestChanged = this.retryRequest != retryRequest
        this.retryRequest = retryRequest
        timber.log.Timber.Forest.d("Notification progress: $progress")

        sub?.let { getProgressBuilder().setContentTitle(it) }
        getProgressBuilder().setProgress(100, progress, false)
        if (requestChanged) {
            getProgressBuilder().clearActions().addAction(
                UploadIcons.CANCEL, applicationContext.getString(UploadStrings.CANCEL),
                createCancelIntent(applicationContext, retryRequest)
            )
        }

        getNotificationManager().notify(NOTIFICATON_ID, getProgressBuilder().build())
    }

    /**
     * Switches back to the indeterminate form; the next updateProgress call brings back the
     * percentage form, with the reused builder's title and action.
     */
    fun showNotification() {
        getNotificationManager().notify(NOTIFICATON_ID, notification)
    }

    override fun onCreate() {
        // Injection runs before super.onCreate and before navigator is read below, because reading
        // the lateinit field before injection would throw.
        AndroidInjection.inject(this)
        super.onCreate()
        timber.log.Timber.Forest.d("Starting upload queue service")

        instance = this
        createNotificationChannel()

        // The navigator's intent for the idle view is turned into a launcher intent with a
        // new-task flag, because it is started from a notification and not from an activity.
        val it = navigator.createIntent(ViewIntent.Idle())
        it.action = Intent.ACTION_MAIN
        it.addCategory(Intent.CATEGORY_LAUNCHER)
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        contentIntent = PendingIntent.getActivity(applicationContext, NOTIFICATON_ID, it, 0)

        // This must come after contentIntent is set, because the notification getter reads it at
        // this point.
        startForeground(NOTIFICATON_ID, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        timber.log.Timber.Forest.d("Stopping upload queue service")

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            this.stopForeground(true)
        }

        // From here on, getInstance returns null.
        instance = null
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returning null means clients cannot bind; the service runs only when started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    @Inject
    lateinit var navigator: NavigationResolver
}
