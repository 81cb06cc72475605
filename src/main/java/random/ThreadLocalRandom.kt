package random

import java.util.Random

/**
 * Implements [AbstractRandom] by delegating all randomness to the random number generator specific to the current thread.
 */
public class ThreadLocalRandom : RandomBase() {

    /**
     * Each thread gets its own Random on its first get, so no instance is shared across threads.
     */
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val impl: Random
        get() = implStorage.get()

}
