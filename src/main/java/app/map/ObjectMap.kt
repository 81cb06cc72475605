/*
 * Maps keys by reference using parallel arrays ordered by System.identityHashCode, so a lookup is
 * a binary search. Keys with equal identity hashes sit side by side and are told apart with ===.
 * put and remove shift the array tails to keep this order, and put doubles both arrays when they
 * are full.
 */
package app.map


/**
 * Array-backed map from keys compared by reference to values, kept sorted by the keys' hash.
 */
class ObjectMap<Key : Any, Value>(capacity: Int = 16) {

  var keys = arrayOfNulls<Any>(capacity)
    private set

  var values = arrayOfNulls<Any>(capacity)
    private set

  var size = 0
    private set

  /**
   * Returns the key's slot, or -(insertion point + 1) when the key is absent. On an empty map,
   * high is -1, so the result is -1 and put inserts at slot 0.
   */
  private fun indexOf(o: Any): Int {
    val hash = System.identityHashCode(o)
    var low = 0
    var high = size - 1
    while (low <= high) {
      val mid = (low + high) ushr 1
      val midVal = keys[mid]
      val cmp = System.identityHashCode(midVal) - hash
      if (cmp < 0) {
        low = mid + 1
      } else if (cmp > 0) {
        high = mid - 1
      } else if (o === midVal) {
        return mid // key found
      } else {
        return indexOfSlow(mid, o, hash) // hash collision: search adjacent slots
      }
    }
    return -(low + 1) // key not found
  }

  /**
   * Scans left and then right through the run of equal hashes; when the key is absent, the
   * insertion point is just after that run.
   */
  private fun indexOfSlow(index: Int, esth: Any, hash: Int): Int {
    // found an element with the same hash code, search adjacent slots for matching element.
    var i = index - 1
    while (i >= 0) {
      val k = keys[i]
      if (k === esth) {
        return i
      } else if (System.identityHashCode(k) != hash) {
        break
      }
      i -= 1
    }
    i = index + 1
    while (i < size) {
      val k = keys[i]
      if (k === esth) {
        return i
      } else if (System.identityHashCode(k) != hash) {
        return -(i + 1)
      }
      i += 1
    }
    return -(size + 1)
  }

  operator fun contains(key: Key): Boolean = indexOf(key) >= 0

  operator fun get(key: Key): Value? {
    val index = indexOf(key)
    return if (index >= 0) values[index] as Value else null
  }

  fun isNotEmpty(): Boolean = size > 0

  fun remove(key: Key): Boolean {
    val index = indexOf(key)
    if (index >= 0) {
      val lastIndex = size - 1
      keys.copyInto(keys, index, index + 1, size)
      values.copyInto(values, index, index + 1, size)
      keys[lastIndex] = null
      values[lastIndex] = null
      size--
      return true
    }
    return false
  }

  fun put(key: Key, value: Value) {
    val index = indexOf(key)
    if (index >= 0) {
      values[index] = value
    } else {
      val insert = -(index + 1)
      // Growth doubles the size, so 16 full slots become 32. The tail is copied to insert + 1
      // before the head is copied, which leaves slot insert free for the new key.
      val reallocate = size == keys.size
      val nk = if (reallocate) arrayOfNulls<Any>(2 * size) else keys
      keys.copyInto(nk, insert + 1, insert, size)
      if (reallocate) keys.copyInto(nk, 0, 0, insert)
      nk[insert] = key
      keys = nk

      val nv = if (reallocate) arrayOfNulls<Any>(2 * size) else values
      values.copyInto(nv, insert + 1, insert, size)
      if (reallocate) values.copyInto(nv, 0, 0, insert)
      nv[insert] = value
      values = nv

      size++
    }
  }
}
