package app.upload

/**
 * Returns detail of uploading a file, [attachmentPath] is path of uploaded file, [attachmentSize] size of uploaded file, [fileRequest] original request of the uploaded file
 */
data class UploadResult(val attachmentPath: String, val attachmentSize: Int?, val fileRequest: UploadFileRequest)
