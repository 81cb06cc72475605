/*
 * Pairs one upload request record with the file entities it carries.
 */
package app.upload.db

import app.upload2.FileUploadEntity

data class UploadRequestWithAttachments(
    val requestEntity: UploadRequestEntity,
    val files: List<FileUploadEntity>
)
