package app.map


/**
 * Array-backed map from keys compared by reference to int values, kept sorted by the keys' hash.
 */
class ObjectIntMap {

  var keys = arrayOfNulls<Any>(4)
    private set

  var values = IntArray(4)
    private set

  var size = 0

  /**
   * Binary search by hash over the first size slots. Returns the slot, or -(insertion point + 1)
   * when the key is absent, e.g. -1 for an empty map.
   */
  private fun indexOf(o: Any): Int {
    var low = 0
    var high = size - 1
    val hash = System.identityHashCode(o)
    while (low <= high) {
      val mid = (low + high) ushr 1
      val midVal = keys[mid]
      val cmp = System.identityHashCode(midVal) - hash
      if (cmp < 0) {
        low = mid + 1
      } else if (cmp > 0) {
        high = mid - 1
      } else if (midVal === o) {
        return mid // key found
      } else {
        return indexOfSlow(mid, o, hash) // hash collision: search adjacent slots
      }
    }
    return -(low + 1) // key not found.
  }

  /**
   * Equal hashes sit next to each other, so only that run is scanned. A miss returns the slot just
   * past the run, encoded as in indexOf.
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

  fun put(key: Any, value: Int) {
    if (size > 0) {
      val index = indexOf(key)
      if (index >= 0) {
        values[index] = value
        return
      }
    }

    // Turns the result back into the insertion point. With size 0, indexOf gives -1, so insert is
    // 0.
    val insert = -(indexOf(key) + 1)
    // When full, double both arrays. The tail is copied one slot right and the head unchanged,
    // leaving insert free. E.g. size 4, insert 1: old slots 1..3 go to 2..4.
    if (size == keys.size) {
      val nk = arrayOfNulls<Any>(2 * keys.size)
      val nv = IntArray(2 * keys.size)
      keys.copyInto(nk, insert + 1, insert, size)
      values.copyInto(nv, insert + 1, insert, size)
      keys.copyInto(nk, 0, 0, insert)
      values.copyInto(nv, 0, 0, insert)
      keys = nk
      values = nv
    } else {
      keys.copyInto(keys, insert + 1, insert, size)
      values.copyInto(values, insert + 1, insert, size)
    }

    keys[insert] = key
    values[insert] = value
    size++
  }
}
