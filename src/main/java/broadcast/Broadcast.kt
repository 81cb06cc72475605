package broadcast

import app.master.CreatedBy
import ee.c_2

/**
 * Both date fields are kept as raw strings; only broadcastImage and broadcastAction may be null.
 */
data class Broadcast(
    @c_2("broadcast_uid") val broadcastUid: String,
    @c_2("broadcast_from_date") val broadcastFromDate: String,
    @c_2("broadcast_to_date") val broadcastToDate: String,
    @c_2("broadcast_content") val broadcastContent: String,
    @c_2("broadcast_image") val broadcastImage: String?,
    @c_2("created_by") val createdBy: CreatedBy,
    @c_2("broadcast_action") val broadcastAction: BroadcastAction?,
    @c_2("broadcast_type") val broadcastType: BroadcastType,
    @c_2("created_at") val createdDate: String,
)
