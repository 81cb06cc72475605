/*
 * Gson model of a duration as display text plus an integer value.
 */
package app.tracking

import com.google.gson.annotations.SerializedName

data class Duration(
    @SerializedName("text") val text: String,
    @SerializedName("value") val value: Int,
)
