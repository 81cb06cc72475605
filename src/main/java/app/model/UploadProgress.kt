package app.model

import app.tracking.FileUploadResponse

/**
 * One step of a file upload: how far it got ([progress] in percent, [percent] the bytes written so
 * far) and, on the last step, the server's [response].
 */
class UploadProgress(
    val progress: Double,
    val percent: Long,
    val response: FileUploadResponse?,
) {
    constructor(progress: Double, response: FileUploadResponse?) : this(progress, 0L, response)

    val data: FileUploadResponse?
        get() = response

    val attachment: FileUploadResponse?
        get() = response
}
