package random

/**
 * Range and bit helpers that [AbstractRandom] and [RandomBase] call.
 */
internal fun checkRangeBounds(from: Long, until: Long) =
    require(until > from) { "Random range is empty: [$from, $until)." }

internal fun log2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

/**
 * The [bitCount] upper bits of [value], as a non-negative number (none for a count of 0).
 */
internal fun takeUpperBits(value: Int, bitCount: Int): Int =
    value.ushr(32 - bitCount) and (-bitCount).shr(31)
