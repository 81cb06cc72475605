/*
 * Declares two Retrofit calls returning Call objects, so nothing is sent until executed or
 * enqueued. One pages team summaries and the other reads a ContractsResponse.
 */
package api.service

import app.contracts.ContractsResponse
import app.model.ApiResponse
import model.course.TeamSummary
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TeamApi {

    @GET("api/teams/summary")
    fun listTeamSummaries(
        @Query("page") page : Int,
        @Query("count") count: Int
    ): Call<ApiResponse<List<TeamSummary>>>


    @GET("api/team")
    fun getTeam() : Call<ContractsResponse>
        

}
