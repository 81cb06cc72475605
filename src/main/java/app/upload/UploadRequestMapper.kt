package app.upload

import app.upload2.FileUploadEntity

/**
 * Maps a [FileUploadEntity] to an [UploadFileRequest]
 */
fun FileUploadEntity.toUploadFileRequest(): UploadFileRequest {
    // Arguments are positional, so their order must match the UploadFileRequest constructor.
    return UploadFileRequest(fileName, filePath, attachmentType, uploadAttachmentType, mimeType, deleteFileOnSuccess, fileSizeInBytes)
}
