/*
 * Declares the Retrofit calls for dashboard statistics, broadcasts, the activity log and timesheet
 * summaries. Most stats calls take a date range and a user uid as query parameters. Retrofit omits
 * any of these that is null, so a call with all nulls sends the bare path. Each call returns a
 * Single of the wrapped reply.
 */
package api.service

import activitylog.ActivityItem
import app.jobs.DashboardStats
import app.jobs.EmployeeFeedback
import app.jobs.EstimateStats
import app.jobs.InvoiceStats
import app.jobs.JobsByTeam
import app.jobs.RouteStats
import app.jobs.UserStats
import app.model.ApiResponse
import app.timesheet.model.TimeSheetByLocation
import app.timesheet.model.TimeSheetByTeam
import broadcast.Broadcast
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Dashboard figures for a date range and a user (or team), broadcasts, activities and timesheet
 * locations. Null arguments are left out of the query string.
 */
interface DashboardApi {

    /**
     * One page of broadcasts; a null dateRange sends no filter.date_range.
     */
    @GET("api/broadcast")
    fun listBroadcasts(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("filter.date_range") dateRange: String?
    ): Single<ApiResponse<List<Broadcast>>>

    /**
     * Unlike the range calls below, user stats and employee feedback take only a start date.
     */
    @GET("api/dashboard/user_stats")
    fun getUserStats(
        @Query("from_date") fromDate: String?,
        @Query("user_uid") userUid: String?
    ): Single<ApiResponse<UserStats>>

    @GET("api/dashboard/employee_feedback")
    fun getEmployeeFeedback(
        @Query("from_date") fromDate: String?,
        @Query("user_uid") userUid: String?
    ): Single<ApiResponse<List<EmployeeFeedback>>>

    /**
     * The five range calls share one shape: from_date, to_date and user_uid, each dropped when
     * null.
     */
    @GET("api/dashboard/estimate_stats")
    fun getEstimateStats(
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Query("user_uid") userUid: String?
    ): Single<ApiResponse<EstimateStats>>

    @GET("api/dashboard/invoice_stats")
    fun getInvoiceStats(
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Query("user_uid") userUid: String?
    ): Single<ApiResponse<InvoiceStats>>

    /**
     * Job figures arrive as DashboardStats.
     */
    @GET("api/dashboard/job_stats")
    fun getJobStats(
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Query("user_uid") userUid: String?
    ): Single<ApiResponse<DashboardStats>>

    @GET("api/dashboard/route_stats")
    fun getRouteStats(
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Query("user_uid") userUid: String?
    ): Single<ApiResponse<List<RouteStats>>>

    @GET("api/dashboard/jobs_by_team")
    fun getJobsByTeam(
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Query("user_uid") userUid: String?
    ): Single<ApiResponse<JobsByTeam>>

    /**
     * Count comes before page here, the reverse of listBroadcasts, so callers that pass arguments
     * by position must follow this order.
     */
    @GET("api/activities")
    fun listActivities(
        @Query("count") count: Int,
        @Query("page") page: Int,
        @Query("filter.module") module: String?,
        @Query("filter.date") date: String?,
        @Query("filter.user_uid") userUid: String?
    ): Single<ApiResponse<List<ActivityItem>>>

    /**
     * Both timesheet summaries take a single date, sent as from_date; this one groups by location
     * and the next by team.
     */
    @GET("api/timesheets/location")
    fun searchTimesheetsByLocation(@Query("from_date") date: String?): Single<ApiResponse<List<TimeSheetByLocation>>>

    @GET("api/timesheets/team")
    fun searchTimesheetsByTeam(@Query("from_date") date: String?): Single<ApiResponse<List<TimeSheetByTeam>>>
}
