package slots

import app.user.User
import com.google.gson.annotations.SerializedName

/**
 * Reply of GET api/assisted_scheduling: the free slots by date and the users they name.
 */
class SlotsResponse(
    @SerializedName("slots") val slots: List<SlotAvailability>,
    @SerializedName("users") val users: List<User>?
)
