/*
 * Holds one picked file's name, uri, type and size, which buildRequest converts.
 */
package app.notes

import android.net.Uri

data class FileUploadRequest(
    val attachmentName: String,
    val attachmentUri: Uri,
    val attachmentType: String,
    val deleteFileOnSuccess: Boolean,
    val docFileSize: Long?
)
