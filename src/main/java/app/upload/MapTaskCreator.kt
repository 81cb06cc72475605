/*
 * Looks up an upload dispatcher by tag from a map of injected providers.
 */
package app.upload

import javax.inject.Provider

class MapTaskCreator(private val tasks: Map<String, Provider<UploadQueueDispatcher>>) : UploadQueueDispatcherFactory {
    override fun createDispatcher(tag: String): UploadQueueDispatcher? {
        // A tag with no provider in the map yields null, and the caller then skips that request.
        return tasks[tag]?.get()
    }
}
