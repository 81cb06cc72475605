package team

import app.contracts.ContractsResponse
import app.model.ApiResponse
import io.reactivex.Single
import model.course.TeamSummary

/**
 * Teams: all teams of the company with their users, or pages of team summaries.
 */
interface TeamRepository {
    fun getTeams(): Single<ContractsResponse>

    fun getContracts(): Single<ContractsResponse>

    fun getTeams(page: Int, count: Int): Single<ApiResponse<List<TeamSummary>>>

    fun fetchTeams(page: Int, count: Int): Single<ApiResponse<List<TeamSummary>>>

    fun getTeamsSummary(page: Int, count: Int): Single<ApiResponse<List<TeamSummary>>>
}
