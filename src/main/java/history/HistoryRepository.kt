/*
 * Declares Rx Single reads of broadcasts, activity items, timesheet searches and dashboard
 * statistics, each wrapping its payload in ApiResponse. Broadcasts come either as a fixed first
 * page or by page, count and an optional date range. The statistics calls take a nullable start
 * date and user uid, and most of them also take an end date.
 */
package history

import activitylog.ActivityItem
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

/**
 * What happened and how it went: broadcasts, activities, timesheets by location and the dashboard
 * figures.
 */
interface HistoryRepository {
    /**
     * Takes no paging arguments; the implementation fixes the page, the size and an empty date
     * range.
     */
    fun getBroadcasts(): Single<ApiResponse<List<Broadcast>>>

    fun fetchPage(page: Int, count: Int, dateRange: String?): Single<ApiResponse<List<Broadcast>>>

    /**
     * Count comes before page here, the reverse of fetchPage, so positional callers must keep that
     * order.
     */
    fun getActivities(count: Int, page: Int, profileInfo: ProfileInfo?): Single<ApiResponse<List<ActivityItem>>>

    fun searchByLocation(query: String?): Single<ApiResponse<List<TimeSheetByLocation>>>

    fun searchByTeam(query: String?): Single<ApiResponse<List<TimeSheetByTeam>>>

    /**
     * This call and getEmployeeFeedback take only a start date, with no end date.
     */
    fun getUserStats(from: String?, userUid: String?): Single<ApiResponse<UserStats>>

    fun getEmployeeFeedback(from: String?, userUid: String?): Single<ApiResponse<List<EmployeeFeedback>>>

    fun getEstimateStats(from: String?, to: String?, userUid: String?): Single<ApiResponse<EstimateStats>>

    fun getInvoiceStats(from: String?, to: String?, userUid: String?): Single<ApiResponse<InvoiceStats>>

    fun getDashboardStats(from: String?, to: String?, userUid: String?): Single<ApiResponse<DashboardStats>>

    fun getRouteStats(from: String?, to: String?, userUid: String?): Single<ApiResponse<List<RouteStats>>>

    fun getJobsByTeam(from: String?, to: String?, userUid: String?): Single<ApiResponse<JobsByTeam>>
}
