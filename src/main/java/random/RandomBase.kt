package random

import java.util.Random

/**
 * A basic implementation of [AbstractRandom] that provides functionality based on an instance of [java.util.Random].
 */
abstract class RandomBase : AbstractRandom() {

    /**
     * Read on every call, so a getter may return a different instance each time.
     */
    abstract val impl: Random

    override fun nextIntBelow(bound: Int): Int = takeUpperBits(impl.nextInt(), bound)

    override fun nextInt(): Int = impl.nextInt()

    override fun nextLong(): Long = impl.nextLong()
}
