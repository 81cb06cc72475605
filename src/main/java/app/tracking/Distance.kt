/*
 * Gson model of a distance as display text plus an integer value.
 */
package app.tracking

import com.google.gson.annotations.SerializedName

data class Distance(
    @SerializedName("text") val text: String,
    @SerializedName("value") val value: Int,
)
