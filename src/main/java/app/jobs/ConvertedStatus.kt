/*
 * Gson maps the JSON keys "true" and "false" to converted and not-converted counts.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class ConvertedStatus(
    @SerializedName("false")
    val notConverted: Int?,
    @SerializedName("true")
    val converted: Int?
)
