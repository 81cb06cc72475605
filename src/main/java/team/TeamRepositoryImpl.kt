/*
 * Implements TeamRepository over TeamApi's Retrofit calls, each wrapped into an RxJava Single by
 * toSingle. getTeams() and getContracts() make the same getTeam call. fetchTeams and
 * getTeamsSummary delegate to getTeams(page, count), so all three paged methods call
 * listTeamSummaries.
 */
package team

import api.service.TeamApi
import app.contracts.ContractsResponse
import app.model.ApiResponse
import io.reactivex.Single
import model.course.TeamSummary
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit

class TeamRepositoryImpl(retrofit: Retrofit) : TeamRepository {
    private val service: TeamApi = retrofit.create(TeamApi::class.java)

    override fun getTeams(): Single<ContractsResponse> = service.getTeam().toSingle()

    override fun getContracts(): Single<ContractsResponse> = service.getTeam().toSingle()

    override fun getTeams(page: Int, count: Int): Single<ApiResponse<List<TeamSummary>>> =
        service.listTeamSummaries(page, count).toSingle()

    override fun fetchTeams(page: Int, count: Int): Single<ApiResponse<List<TeamSummary>>> = getTeams(page, count)

    override fun getTeamsSummary(page: Int, count: Int): Single<ApiResponse<List<TeamSummary>>> = getTeams(page, count)

    /**
     * Runs the call when subscribed; a non-2xx reply fails with HttpException, as Retrofit's Rx
     * adapter does.
     */
    private fun <T : Any> Call<T>.toSingle(): Single<T> = Single.fromCallable {
        // The call blocks, so it runs on whatever scheduler subscribes. A successful reply with no
        // body also fails with HttpException.
        val response = execute()
        response.body() ?: throw HttpException(response)
    }
}
