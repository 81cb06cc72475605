package broadcast

import ee.c_2

/**
 * Both fields may be null, so check each before acting.
 */
data class BroadcastAction(
    @c_2("type") val type: String?,
    @c_2("redirect_to") val redirectTo: String?
)
