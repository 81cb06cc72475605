package app.job.model

/**
 * Starts on the first dot (index 0) with a dot size of 6.
 */
data class BottomIndicatorState(
    val currentDotIndex: Int = 0,
    val dotSize: Int = 6
) {
    /** The dot of step [index] out of [count] steps. */
    fun selectIndex(index: Int, count: Int) = copy(currentDotIndex = index, dotSize = count)
}
