/*
 * Splits a job total into one-time and recurring counts.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class JobsByRecurrence(
    @SerializedName("one_time")
    var oneTime: Int?,
    @SerializedName("recurring")
    var recurring: Int?
)
