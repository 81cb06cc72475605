/*
 * Makes a dispatcher for a tag, or returns null for that tag.
 */
package app.upload

fun interface UploadQueueDispatcherFactory {
    fun createDispatcher(tag: String): UploadQueueDispatcher?
}
