/*
 * Defines a random source from three primitive draws and builds a uniform long in [from, until) on
 * top of them; the companion forwards every call to a platform-chosen default.
 */
package random

import platform.PlatformRandom
import java.io.Serializable

abstract class AbstractRandom {

    abstract fun nextIntBelow(bound: Int): Int

    abstract fun nextInt(): Int

    abstract fun nextLong(): Long

    open fun nextLongRange(from: Long, until: Long): Long {
        checkRangeBounds(from, until)

        val range = until - from
        if (range > 0) {
            val value: Long
            // range and -range keeps only the lowest set bit, so it equals range only for a power
            // of two, e.g. 8 and -8 gives 8.
            if (range and -range == range) {
                // range is a power of two: take just the bits it needs
                val low = range.toInt()
                val high = range.ushr(32).toInt()
                value = when {
                    // A nonzero low half means range is below 2^32, and the exponent is passed on,
                    // e.g. 3 for range 8.
                    low != 0 -> nextIntBelow(log2(low)).toLong() and 0xFFFFFFFFL
                    // Range of at least 2^33: a drawn high part shifted up plus 32 full low bits;
                    // the else case is exactly 2^32.
                    high != 1 -> (nextIntBelow(log2(high)).toLong() shl 32) + (nextInt().toLong() and 0xFFFFFFFFL)
                    else -> nextInt().toLong() and 0xFFFFFFFFL
                }
            } else {
                // range is positive but not a power of two
                var bits: Long
                var remainder: Long
                do {
                    bits = nextLong().ushr(1)
                    remainder = bits % range
                } while (bits - remainder + (range - 1) < 0L)
                value = remainder
            }
            return from + value
        }

        // the range overflowed a Long: draw until a value falls inside it
        var bits: Long
        do {
            bits = nextLong()
        } while (from > bits || until <= bits)
        return bits
    }

    companion object Default : AbstractRandom(), Serializable {
        private val defaultImpl: AbstractRandom = PlatformRandom.defaultRandom()

        override fun nextIntBelow(bound: Int) = defaultImpl.nextIntBelow(bound)

        override fun nextInt() = defaultImpl.nextInt()

        override fun nextLong() = defaultImpl.nextLong()

        override fun nextLongRange(from: Long, until: Long) = defaultImpl.nextLongRange(from, until)
    }
}
