package app.counter

/**
 * Running count that can be replaced or increased by a delta.
 */
data class DeltaCounter(var count: Int = 0) {

    // Add [i] to the running count.
    fun increment(i: Int) {
        // A negative delta lowers the count, and Int addition wraps silently past Int.MAX_VALUE.
        count += i
    }
}
