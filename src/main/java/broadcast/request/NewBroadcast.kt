package broadcast.request

import broadcast.BroadcastType
import com.google.gson.annotations.SerializedName

/** A broadcast as the sender writes it; the server adds its uid, author and time. */
class NewBroadcast(
    @SerializedName("broadcast_content") val broadcastContent: String,
    @SerializedName("broadcast_type") val broadcastType: BroadcastType,
    @SerializedName("attachment_path") var attachmentPath: String? = null
)
