/*
 * Lists the states a FileUpload row can hold, stored as integer codes.
 */
package app.upload2

enum class UploadStatus {
    QUEUED,
    RUNNING,
    SUCCESS,
    CANCELED,
    FAILED,
}
