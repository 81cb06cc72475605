/*
 * A count plus the status breakdown kept as a raw JsonObject, so callers read its keys themselves.
 */
package app.jobs

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class CountByTeamsUsersStats(
    @SerializedName("count")
    val count: Int,
    @SerializedName("status")
    val status: JsonObject
)
