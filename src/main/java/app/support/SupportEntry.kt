package app.support

import com.google.gson.annotations.SerializedName

/**
 * One entry of the user's support conversations: its title and message.
 */
data class SupportEntry(
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?
)
