package platform

import random.AbstractRandom
import random.ThreadLocalRandom

/**
 * The default source that [AbstractRandom.Default] hands its calls to.
 */
object PlatformRandom {
    fun defaultRandom(): AbstractRandom = ThreadLocalRandom()
}
