/*
 * Turns each broadcast from the upload notification's buttons into an UploadQueue call, keyed by
 * the request number in the RETRY_REQUEST extra.
 */
package zuper.libraries.uploadqueue

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.android.AndroidInjection
import app.upload.UploadQueue
import javax.inject.Inject

/**
 * Handles the retry and cancel actions of the upload progress notification
 */
class UploadingActionBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var uploadQueue: UploadQueue

    override fun onReceive(context: Context?, intent: Intent?) {
        // uploadQueue is injected at the start of each onReceive, before either branch reads it.
        AndroidInjection.inject(this, context)
        timber.log.Timber.Forest.d("Uploading Action Called!!")

        // A null intent or any other action falls through and does nothing.
        when (intent?.action) {
            "RETRY_REQUEST" -> {
                timber.log.Timber.Forest.d("User Action - Retry request")
                val retryRequest = intent.getIntExtra("RETRY_REQUEST", -1)
                if (retryRequest != -1)
                    this.uploadQueue.retry(retryRequest)
            }
            "CANCEL_CURRENT_REQUEST" -> {
                timber.log.Timber.Forest.d("User Action - Cancelling current request")
                // The value is -1 when the extra is absent or when the cancel action was built
                // before any request was set; in that case the queue is started instead of an
                // entry being removed.
                val retryRequest = intent.getIntExtra("RETRY_REQUEST", -1)
                if (retryRequest != -1)
                    this.uploadQueue.removeFromQueue(retryRequest)
                else
                    uploadQueue.startQueue()
            }
        }
    }
}
