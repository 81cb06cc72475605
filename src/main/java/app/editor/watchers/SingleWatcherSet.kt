/*
 * Registers a single PrimaryInputEvent as this set's only watcher.
 */
package app.editor.watchers

import editorevents.PrimaryInputEvent

class SingleWatcherSet: WatcherSet() {
    init {
        watchers.add(PrimaryInputEvent())
    }
}
