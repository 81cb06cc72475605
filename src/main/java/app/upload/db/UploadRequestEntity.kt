/*
 * Holds one stored upload request: its id, module, tag, extras, notification titles, status and
 * creation time.
 */
package app.upload.db

import app.upload2.UploadStatus

data class UploadRequestEntity(
    val requestId: Int,
    val refId: String?,
    val module: String,
    val tag: String,
    val extras: ExtrasCodec,
    val progressNotificationTitle: String?,
    val failureNotificationTitle: String?,
    val status: UploadStatus,
    val createdAt: Long,
)
