/*
 * Bundles a mutable broadcast list with new broadcast IDs in one string.
 */
package app.dashboard.model

import broadcast.Broadcast

data class ImportantBroadcast(
    val list: ArrayList<Broadcast>,
    val newBroadcastIds: String
)
