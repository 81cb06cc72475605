package app.contracts

import com.google.gson.annotations.SerializedName
import model.course.Team

/** The reply of api/team: the company's teams with their users, under "teams" and under "data". */
class ContractsResponse(
    @SerializedName("teams") val teams: MutableList<Team>? = null,
    @SerializedName("data") val data: List<Team> = emptyList()
)
