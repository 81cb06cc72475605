/*
 * Counts new versus revisit jobs; the JSON key new maps to newVisit.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class JobsByType(
    @SerializedName("new")
    val newVisit: Int,
    @SerializedName("revisit")
    val revisit: Int
)
