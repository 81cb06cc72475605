/*
 * Routes the set's contains and remove through the abstract entry hooks, so a subclass only has to
 * define how an entry is matched and how it is removed.
 */
package app.collections2

import kotlin.collections.AbstractMutableSet

/** Base class for a map's [entry set][Map.entries]. */
internal abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {
    abstract fun matchesEntry(entry: Map.Entry<K, V>): Boolean

    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    fun containsEntry(element: E): Boolean {
        return matchesEntry(element)
    }

    abstract fun removeEntry(entry: Map.Entry<K, V>): Boolean
    /**
     * Marked final, so every removal through the set goes to removeEntry.
     */
    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }
}
