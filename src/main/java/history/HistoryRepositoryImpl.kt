/*
 * Implements HistoryRepository by handing each call to one DashboardApi method. The broadcast and
 * activity reads reshape their arguments first, and every other call passes its arguments straight
 * through. The repository keeps no state besides the service, so each caller gets back the
 * service's own Single.
 */
package history

import activitylog.ActivityItem
import api.service.DashboardApi
import app.jobs.DashboardStats
import app.jobs.EmployeeFeedback
import app.jobs.EstimateStats
import app.jobs.InvoiceStats
import app.jobs.JobsByTeam
import app.jobs.RouteStats
import app.jobs.UserStats
import app.model.ApiResponse
import app.model.ProfileInfo
import app.timesheet.model.TimeSheetByLocation
import app.timesheet.model.TimeSheetByTeam
import broadcast.Broadcast
import io.reactivex.Single
import retrofit2.Retrofit

class HistoryRepositoryImpl(retrofit: Retrofit) : HistoryRepository {
    /**
     * Created once from the Retrofit instance passed to the constructor and shared by every method
     * below.
     */
    private val service: DashboardApi = retrofit.create(DashboardApi::class.java)

    /**
     * The latest 20 broadcasts.
     */
    override fun getBroadcasts(): Single<ApiResponse<List<Broadcast>>> = service.listBroadcasts(1, 20, null)

    /**
     * Uses the same endpoint as getBroadcasts but with the caller's paging, and forwards a null
     * dateRange as null.
     */
    override fun fetchPage(page: Int, count: Int, dateRange: String?): Single<ApiResponse<List<Broadcast>>> =
        service.listBroadcasts(page, count, dateRange)

    /**
     * Flattens the profile into firstName, lastName and phone. A null profileInfo makes all three
     * null through the safe calls. Count and page are passed in the same order they arrive.
     */
    override fun getActivities(count: Int, page: Int, profileInfo: ProfileInfo?): Single<ApiResponse<List<ActivityItem>>> =
        service.listActivities(count, page, profileInfo?.firstName, profileInfo?.lastName, profileInfo?.phone)

    /**
     * The query may be null and is passed on as it is; searchByTeam does the same.
     */
    override fun searchByLocation(query: String?): Single<ApiResponse<List<TimeSheetByLocation>>> =
        service.searchTimesheetsByLocation(query)

    override fun searchByTeam(query: String?): Single<ApiResponse<List<TimeSheetByTeam>>> =
        service.searchTimesheetsByTeam(query)

    override fun getUserStats(from: String?, userUid: String?): Single<ApiResponse<UserStats>> =
        service.getUserStats(from, userUid)

    override fun getEmployeeFeedback(from: String?, userUid: String?): Single<ApiResponse<List<EmployeeFeedback>>> =
        service.getEmployeeFeedback(from, userUid)

    override fun getEstimateStats(from: String?, to: String?, userUid: String?): Single<ApiResponse<EstimateStats>> =
        service.getEstimateStats(from, to, userUid)

    override fun getInvoiceStats(from: String?, to: String?, userUid: String?): Single<ApiResponse<InvoiceStats>> =
        service.getInvoiceStats(from, to, userUid)

    /**
     * Delegates to the service's getJobStats, so the dashboard figures are whatever that endpoint
     * returns.
     */
    override fun getDashboardStats(from: String?, to: String?, userUid: String?): Single<ApiResponse<DashboardStats>> =
        service.getJobStats(from, to, userUid)

    override fun getRouteStats(from: String?, to: String?, userUid: String?): Single<ApiResponse<List<RouteStats>>> =
        service.getRouteStats(from, to, userUid)

    override fun getJobsByTeam(from: String?, to: String?, userUid: String?): Single<ApiResponse<JobsByTeam>> =
        service.getJobsByTeam(from, to, userUid)
}
