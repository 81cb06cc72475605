package app.inventory

import com.google.gson.annotations.SerializedName

/**
 * A stock location as a transaction names it (where stock came from or went to).
 */
data class SourceLocation(
    @SerializedName("location_uid")
    val locationUid: String?,
    @SerializedName("location_name")
    val name: String?
)

/** The location stock went to: the same shape as the source. */
typealias TargetLocation = SourceLocation
