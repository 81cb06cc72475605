/*
 * Describes one file chosen for upload; createUploadRequest turns each one into an
 * UploadFileRequest.
 */
package app.teams.newemployeefile

import android.net.Uri

data class FileUploadRequest(
    val attachmentName: String,
    val attachmentUri: Uri,
    val attachmentType: String,
    val deleteFileOnSuccess: Boolean
)
