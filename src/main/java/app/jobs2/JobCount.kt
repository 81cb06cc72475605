/*
 * Holds one date and its job count, read from JSON by Gson.
 */
package app.jobs2

import com.google.gson.annotations.SerializedName

data class JobCount(
    @SerializedName("date") val date: String,
    @SerializedName("jobs") val jobs: Int
)
