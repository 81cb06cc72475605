/*
 * Walks the set by following each node's next link from a starting element, and stops after as
 * many elements as the map holds.
 */
package collections.persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

open class PersistentOrderedSetIterator<E>(
    private var nextElement: Any?,
    private val map: Map<E, PersistentOrderedSetNode> // Hash map maps each element to its node.
) : Iterator<E> {
    private var count: Int = 0

    private fun ensureHasNext() {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
    }

    /**
     * Ending depends on the count of returned elements, not on the links, so an empty map yields
     * nothing.
     */
    override fun hasNext(): Boolean = count < map.size

    override fun next(): E {
        ensureHasNext()

        val result = nextElement
        count++

        val node = map[result as E]
            ?: throw ConcurrentModificationException("Hash code of an element ($result) has changed after it was added to the persistent set.")

        nextElement = node.next()
        return result
    }
}
