/*
 * Pairs an optional distance with an optional duration, either of which may be null.
 */
package app.tracking

import com.google.gson.annotations.SerializedName

data class Element(
    @SerializedName("distance") val distance: Distance?,
    @SerializedName("duration") val duration: Duration?,
)
