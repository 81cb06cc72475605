/*
 * Implements ContactRepository by forwarding each call to a TimesheetApi that Retrofit creates
 * from the given instance. No method adds caching, retries or thread switching, so callers receive
 * the Singles exactly as the service returns them. Most calls map one to one, apart from the name.
 * getTimesheets spreads the filter into separate arguments, and three list methods share
 * listTimeoffs overloads.
 */
package contact

import api.service.TimesheetApi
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
import retrofit2.Retrofit
import timeoff.Timeoff

class ContactRepositoryImpl(retrofit: Retrofit) : ContactRepository {
    /**
     * Created once per repository, so every call goes through the same Retrofit configuration.
     */
    private val service: TimesheetApi = retrofit.create(TimesheetApi::class.java)

    override fun getPunchRecords(userUid: String?): Single<ApiResponse<List<Timesheet>>> =
        service.listPunchRecords(userUid)

    /**
     * The filter's fields are passed by position after page and pageSize, in the order date,
     * keyword, type, userLocation, teamUid, so their order must match the service's parameters.
     */
    override fun getTimesheets(filter: TimesheetFilter, page: Int, pageSize: Int): Single<ApiResponse<List<Timesheet>>> =
        service.listTimesheets(page, pageSize, filter.date, filter.keyword, filter.type, filter.userLocation, filter.teamUid)

    override fun deleteTimesheet(timesheetUid: String, reason: String?): Single<ApiResponse<Any>> =
        service.deleteTimesheet(timesheetUid, reason)

    /**
     * A check-in is sent as a punch.
     */
    override fun checkIn(record: CheckInRecord): Single<ApiResponse<Any>> = service.punch(record)

    /**
     * This and the next two methods call listTimeoffs. The overload chosen depends on the
     * request's type.
     */
    override fun getTimeoffs(request: ApprovalRequest): Single<ApiResponse<List<Timeoff>>> = service.listTimeoffs(request)

    override fun getTimeoffList(request: TimeoffRequest): Single<ApiResponse<List<Timeoff>>> = service.listTimeoffs(request)

    override fun fetchFiltered(request: FilterRequest): Single<ApiResponse<List<Timeoff>>> = service.listTimeoffs(request)

    override fun getTimeoffDetail(timeoffUid: String): Single<ApiResponse<Timeoff>> = service.getTimeoff(timeoffUid)

    override fun createTimeOff(request: TimeoffRequestWrapper): Single<ApiResponse<Any>> = service.createTimeoff(request)

    override fun updateTimeOff(requestUid: String, request: TimeoffRequestWrapper): Single<ApiResponse<Any>> =
        service.updateTimeoff(requestUid, request)

    /**
     * The UpdateRequest variant goes to updateTimeoffStatus, not updateTimeoff.
     */
    override fun updateTimeoff(requestUid: String, request: UpdateRequest): Single<ApiResponse<Any>> =
        service.updateTimeoffStatus(requestUid, request)

    override fun deleteTimeoff(timeoffUid: String): Single<ApiResponse<Any>> = service.deleteTimeoff(timeoffUid)

    override fun getEnrollments(fromDate: String?, teamUid: String?): Single<ApiResponse<List<UserEnrollment>>> =
        service.listEnrollments(fromDate, teamUid)

    /**
     * Users are fetched from the enrollment user listing.
     */
    override fun getUsers(page: Int, pageSize: Int, filter: ActionResult): Single<ApiResponse<UserListResponse>> =
        service.listEnrollmentUsers(page, pageSize, filter)

    /**
     * An upload is sent as an enrollment.
     */
    override fun newUpload(file: MultipartBody.Part, userUid: RequestBody): Single<ApiResponse<Any>> =
        service.enroll(file, userUid)
}
