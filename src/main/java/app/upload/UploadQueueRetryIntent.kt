/*
 * Pairs a notification tag and id with a PendingIntent, compared by value.
 */
package app.upload

import android.app.PendingIntent

data class UploadQueueRetryIntent(
    val tag: String,
    val notificationId: Int,
    val intent: PendingIntent
)
