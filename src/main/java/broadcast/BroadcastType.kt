package broadcast

import ee.c_2

/**
 * Wraps a single non-null flag marking a broadcast as important.
 */
data class BroadcastType(
    @c_2("important") val important: Boolean
)
