package app.editor.watchers

import org.wordpress.aztec.watchers.event.sequence.c_2

abstract class WatcherSet {
    /**
     * Subclasses fill this list in their init blocks, and insertion order is kept.
     */
    val watchers = ArrayList<c_2>()
}
