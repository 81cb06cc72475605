package app.contracts

import com.google.gson.annotations.SerializedName
import java.util.Locale
import model.TeamDetails
import model.course.Team

/**
 * The reply of api/team: the company's teams with their users, under "teams" and under "data", and
 * their counts.
 */
class ContractsResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("teams") val teams: MutableList<Team>? = null,
    @SerializedName("data") val data: List<Team> = emptyList(),
    @SerializedName("details") val details: TeamDetails? = null
) {
    /** Case-insensitive match of the type on "success". */
    val isSuccess: Boolean
        get() = type?.lowercase(Locale.ROOT) == "success"
}
