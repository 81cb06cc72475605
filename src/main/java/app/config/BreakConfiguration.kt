/*
 * Break settings read by Gson; a key missing from the JSON leaves its nullable field null.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class BreakConfiguration(
    @SerializedName("break_message")
    val breakMessage: String?,
    @SerializedName("require_facial_auth")
    val requireFacialAuth: Boolean?,
    @SerializedName("total_break_time")
    val totalBreakTime: Int?
)
