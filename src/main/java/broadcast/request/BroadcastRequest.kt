package broadcast.request

import com.google.gson.annotations.SerializedName

/** The body of a new broadcast, sent to api/broadcast. */
class BroadcastRequest(@SerializedName("broadcast") val broadcast: NewBroadcast)
