package app.tracking

import com.google.gson.annotations.SerializedName

/**
 * The distance-matrix reply: one row per origin, each with one element per destination.
 */
data class DeviceStatus(
    @SerializedName("rows") val customers: List<Row>?,
) {
    data class Row(
        @SerializedName("elements") val elements: List<Element>?,
    )
}
