/*
 * Declares the timesheet and time-off calls as RxJava Singles. Each call emits one ApiResponse or
 * fails. Time-off lists can be requested with three different request types, and updates take
 * either a full request wrapper or an UpdateRequest.
 */
package contact

import app.model.ActionResult
import app.model.ApiResponse
import app.model.UserListResponse
import app.model.checkin.CheckInRecord
import app.timesheet.model.Timesheet
import app.timesheet.model.TimesheetFilter
import app.timesheet.model.UserEnrollment
import approval.ApprovalRequest
import filter.FilterRequest
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import request.TimeoffRequest
import request.TimeoffRequestWrapper
import request.UpdateRequest
import timeoff.Timeoff

/**
 * Timesheets: punch records and punching, time off, and face enrollment of users.
 */
interface ContactRepository {
    /**
     * A null userUid is passed through as is.
     */
    fun getPunchRecords(userUid: String?): Single<ApiResponse<List<Timesheet>>>

    fun getTimesheets(filter: TimesheetFilter, page: Int, pageSize: Int): Single<ApiResponse<List<Timesheet>>>

    /**
     * reason may be null.
     */
    fun deleteTimesheet(timesheetUid: String, reason: String?): Single<ApiResponse<Any>>

    fun checkIn(record: CheckInRecord): Single<ApiResponse<Any>>

    fun getTimeoffs(request: ApprovalRequest): Single<ApiResponse<List<Timeoff>>>

    /**
     * Like getTimeoffs, this returns a list of Timeoff but takes a TimeoffRequest.
     */
    fun getTimeoffList(request: TimeoffRequest): Single<ApiResponse<List<Timeoff>>>

    fun fetchFiltered(request: FilterRequest): Single<ApiResponse<List<Timeoff>>>

    fun getTimeoffDetail(timeoffUid: String): Single<ApiResponse<Timeoff>>

    fun createTimeOff(request: TimeoffRequestWrapper): Single<ApiResponse<Any>>

    fun updateTimeOff(requestUid: String, request: TimeoffRequestWrapper): Single<ApiResponse<Any>>

    /**
     * Differs from updateTimeOff by its request type, an UpdateRequest.
     */
    fun updateTimeoff(requestUid: String, request: UpdateRequest): Single<ApiResponse<Any>>

    fun deleteTimeoff(timeoffUid: String): Single<ApiResponse<Any>>

    /**
     * Both filters may be null.
     */
    fun getEnrollments(fromDate: String?, teamUid: String?): Single<ApiResponse<List<UserEnrollment>>>

    fun getUsers(page: Int, pageSize: Int, filter: ActionResult): Single<ApiResponse<UserListResponse>>

    /**
     * Sends the file and the user uid as multipart parts.
     */
    fun newUpload(file: MultipartBody.Part, userUid: RequestBody): Single<ApiResponse<Any>>
}
