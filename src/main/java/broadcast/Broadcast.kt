/*
 * Holds one broadcast as Gson reads it from JSON, mapping each snake_case key to a property
 * through @SerializedName, with the creator, action and type arriving as nested objects.
 */
package broadcast

import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

/**
 * Dates stay raw strings with no parsing here, and only the image and action are declared
 * nullable.
 */
data class Broadcast(
    @SerializedName("broadcast_uid") val broadcastUid: String,
    @SerializedName("broadcast_from_date") val broadcastFromDate: String,
    @SerializedName("broadcast_to_date") val broadcastToDate: String,
    @SerializedName("broadcast_content") val broadcastContent: String,
    @SerializedName("broadcast_image") val broadcastImage: String?,
    @SerializedName("created_by") val createdBy: CreatedBy,
    @SerializedName("broadcast_action") val broadcastAction: BroadcastAction?,
    @SerializedName("broadcast_type") val broadcastType: BroadcastType,
    @SerializedName("created_at") val createdDate: String,
)
