/*
 * Three end states an upload can reach: success, failure or cancellation.
 */
package app.upload

enum class UploadOutcome { SUCCESS, FAILED, CANCELED }
