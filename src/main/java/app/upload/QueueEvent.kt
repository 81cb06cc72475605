/*
 * Events about upload requests; only Enqueued exposes its request publicly.
 */
package app.upload

sealed class QueueEvent {
    class Enqueued(
        val request: UploadRequest
    ) : QueueEvent()

    class Deleted(
        private val request: UploadRequest
    ) : QueueEvent()

    class Failed(
        private val request: UploadRequest
    ) : QueueEvent()
}
