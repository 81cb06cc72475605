package report

import com.google.gson.annotations.SerializedName

/**
 * An unread count as the server sends it, without the ApiResponse wrapper ({"type", "count"}).
 */
data class ReportStatus(
    @SerializedName("count")
    val count: Int?
)
