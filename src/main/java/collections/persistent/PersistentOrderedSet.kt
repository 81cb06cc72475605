package collections.persistent

import app.counter.Sentinel
import base.AbstractBaseSet
import immutable.PersistentSet
import persistentmap.PersistentHashMap

/**
 * Immutable set that keeps insertion order. Each element's node links to its neighbours, forming a
 * doubly linked list through the map. When the set is empty, firstElement and lastElement are
 * Sentinel. Add and remove return a new set and leave this one unchanged.
 */
class PersistentOrderedSet<E>(
    private val firstElement: Any?,
    private val lastElement: Any?,
    private val hashMap: PersistentHashMap<E, PersistentOrderedSetNode> // Hash map maps each element to its node.
) : AbstractBaseSet<E>(), PersistentSet<E> {

    companion object {
        /**
         * One shared empty instance. Sentinel marks that there is no first or last element.
         */
        private val EMPTY = PersistentOrderedSet<Any?>(
            Sentinel,
            Sentinel,
            PersistentHashMap.empty()
        )

        /**
         * Every element type shares EMPTY, and the cast is unchecked because EMPTY holds no E
         * values.
         */
        @Suppress("UNCHECKED_CAST")
        fun <E> empty(): PersistentSet<E> = EMPTY as PersistentSet<E>
    }

    override fun add(element: E): PersistentSet<E> {
        return when {
            hashMap.containsKey(element) -> this // Nothing to add.
            isEmpty() -> {
                // It's the first element, so it is both the first and the last one.
                PersistentOrderedSet(
                    element,
                    element,
                    hashMap.put(element, PersistentOrderedSetNode())
                )
            }
            else -> {
                // Link the current last node to the new element and append the new element after it.
                @Suppress("UNCHECKED_CAST")
                val last = lastElement as E
                // A non-empty set always has lastElement as a key, so this lookup finds a node.
                val lastNode = hashMap[last]!!

                // Example: adding c to [a, b] sets b.next = c and c.previous = b. First stays a
                // and last becomes c.
                PersistentOrderedSet(
                    firstElement,
                    element,
                    hashMap
                        .put(last, lastNode.withNext(element)) // the old last node is not last anymore
                        .put(element, PersistentOrderedSetNode(last)) // the new node points back at the old last one
                )
            }
        }
    }

    override val size: Int
        get() = hashMap.size

    override fun contains(element: E): Boolean = hashMap.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentOrderedSetIterator(firstElement, hashMap)

    override fun remove(element: E): PersistentSet<E> {
        // Remove the node and relink its predecessor and successor.
        val node = hashMap[element] ?: return this

        // Example: removing b from [a, b, c] sets a.next = c and c.previous = a. First and last
        // stay a and c.
        var newHashMap = hashMap.remove(element)

        // The predecessor is read from newHashMap, which still holds it because only the removed
        // element is gone.
        if (node.hasPrevious()) { // node to be removed has a previous node (it is not the first)
            val predecessorNode = newHashMap[node.previous() as E]!!
            // previous.next to be replaced with current.next
            newHashMap = newHashMap.put(node.previous() as E, predecessorNode.withNext(node.next()))
        }

        if (node.hasNext()) { // node to be removed has a next node (it is not the last)
            val nextNode = newHashMap[node.next() as E]!!
            // next.previous to be replaced with current.previous
            newHashMap = newHashMap.put(node.next() as E, nextNode.withPrevious(node.previous()))
        }

        // Change the first if the first was removed, and the last if the last was removed.
        val newFirst = if (!node.hasPrevious()) node.next() else firstElement
        val newLast = if (!node.hasNext()) node.previous() else lastElement
        return PersistentOrderedSet(newFirst, newLast, newHashMap)
    }
}
