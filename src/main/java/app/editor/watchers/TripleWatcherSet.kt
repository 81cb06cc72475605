/*
 * Fills the shared watcher list with three input events in a fixed order: primary, secondary,
 * tertiary.
 */
package app.editor.watchers

import editorevents.PrimaryInputEvent
import editorevents.SecondaryInputEvent
import editorevents.TertiaryInputEvent

class TripleWatcherSet: WatcherSet() {
    init {
        watchers.add(PrimaryInputEvent())
        watchers.add(SecondaryInputEvent())
        watchers.add(TertiaryInputEvent())
    }
}
