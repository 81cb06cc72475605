/*
 * Turns a stored upload request and its attached file rows into an UploadRequest. The stored
 * requestId is passed to the builder, so build() only draws a new id from storage when that stored
 * value is -1.
 */
package app.upload

import app.config2.ModuleType
import app.upload.db.UploadRequestWithAttachments

fun UploadRequestWithAttachments.toUploadRequest(): UploadRequest {
    val builder = UploadRequest.Builder(
        tag = requestEntity.tag, module = ModuleType.fromModuleName(requestEntity.module)
    ).setId(requestEntity.requestId).setStatusMessage(requestEntity.refId)
        .setExtras(requestEntity.extras)
        .addRequests(
            files.map { entity ->
                entity.toUploadFileRequest()
            })
    // The notification titles are nullable columns but the builder setters take non-null strings,
    // so each is set only when present and otherwise stays null.
    requestEntity.progressNotificationTitle?.let { builder.setSuccessMessage(it) }
    requestEntity.failureNotificationTitle?.let { builder.setFailureMessage(it) }
    return builder.build()
}
