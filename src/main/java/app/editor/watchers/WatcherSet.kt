/*
 * Base holder whose mutable watcher list subclasses fill during construction.
 */
package app.editor.watchers

import org.wordpress.aztec.watchers.event.sequence.UserOperationEvent

abstract class WatcherSet {
    val watchers = ArrayList<UserOperationEvent>()
}
