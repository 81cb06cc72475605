/*
 * Declares the Retrofit calls for punch records, time off and face enrollment. Timesheet reads use
 * query parameters. Time-off lists post their filter as a JSON body to one endpoint, which three
 * overloads reach with different request types. Each call returns a Single, and Retrofit drops
 * null query values.
 */
package api.service

import app.model.ActionResult
import app.model.ApiResponse
import app.model.UserListResponse
import app.model.checkin.CheckInRecord
import app.timesheet.model.Timesheet
import app.timesheet.model.UserEnrollment
import approval.ApprovalRequest
import filter.FilterRequest
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import request.TimeoffRequest
import request.TimeoffRequestWrapper
import request.UpdateRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import timeoff.Timeoff

/**
 * Timesheets (punch in/out), time off and face enrollment. Time-off lists are filtered by the
 * request body.
 */
interface TimesheetApi {

    /**
     * Same path as listTimesheets, but sends only user_uid, so a null uid sends the bare path.
     */
    @GET("api/timesheets")
    fun listPunchRecords(@Query("user_uid") userUid: String?): Single<ApiResponse<List<Timesheet>>>

    /**
     * One page of entries for the filter's day, narrowed by its keyword, type, location and team.
     */
    @GET("api/timesheets")
    fun listTimesheets(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("filter.date") date: String?,
        @Query("filter.keyword") keyword: String?,
        @Query("filter.type") type: String?,
        @Query("filter.location") location: String?,
        @Query("filter.team_uid") teamUid: String?
    ): Single<ApiResponse<List<Timesheet>>>

    /**
     * The reason goes as a query parameter, not in a body, and is omitted when null.
     */
    @DELETE("api/timesheets/{employee_timesheet_uid}")
    fun deleteTimesheet(
        @Path("employee_timesheet_uid") timesheetUid: String,
        @Query("reason") reason: String?
    ): Single<ApiResponse<Any>>

    /**
     * Posts the record as the body to the same path that the timesheet lists read.
     */
    @POST("api/timesheets")
    fun punch(@Body record: CheckInRecord): Single<ApiResponse<Any>>

    /**
     * Three overloads post to one endpoint. Kotlin picks one by the argument's type, and each body
     * is serialized from its own class.
     */
    @POST("api/timeoff/filter")
    fun listTimeoffs(@Body request: ApprovalRequest): Single<ApiResponse<List<Timeoff>>>

    @POST("api/timeoff/filter")
    fun listTimeoffs(@Body request: TimeoffRequest): Single<ApiResponse<List<Timeoff>>>

    @POST("api/timeoff/filter")
    fun listTimeoffs(@Body request: FilterRequest): Single<ApiResponse<List<Timeoff>>>

    @GET("api/timeoff/{timeoff_uid}")
    fun getTimeoff(@Path("timeoff_uid") timeoffUid: String): Single<ApiResponse<Timeoff>>

    /**
     * Create and update both wrap the request in TimeoffRequestWrapper; update adds the uid in the
     * path.
     */
    @POST("api/timeoff")
    fun createTimeoff(@Body request: TimeoffRequestWrapper): Single<ApiResponse<Any>>

    @PUT("api/timeoff/{timeoff_uid}")
    fun updateTimeoff(@Path("timeoff_uid") timeoffUid: String, @Body request: TimeoffRequestWrapper): Single<ApiResponse<Any>>

    /**
     * Approves or rejects the request, as UpdateRequest says.
     */
    @PUT("api/timeoff/{timeoff_uid}/status")
    fun updateTimeoffStatus(@Path("timeoff_uid") timeoffUid: String, @Body request: UpdateRequest): Single<ApiResponse<Any>>

    /**
     * Deletes with no reason, unlike deleteTimesheet.
     */
    @DELETE("api/timeoff/{timeoff_uid}")
    fun deleteTimeoff(@Path("timeoff_uid") timeoffUid: String): Single<ApiResponse<Any>>

    /**
     * Enrollments for a start date and a team; either one is left out when null.
     */
    @GET("api/timesheets/enrollment")
    fun listEnrollments(
        @Query("from_date") fromDate: String?,
        @Query("team_uid") teamUid: String?
    ): Single<ApiResponse<List<UserEnrollment>>>

    /**
     * Paging goes in the query and the filter goes as the ActionResult body.
     */
    @POST("api/timesheets/enrollment/users")
    fun listEnrollmentUsers(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Body filter: ActionResult
    ): Single<ApiResponse<UserListResponse>>

    /**
     * A multipart form with the picture as one part and the user uid as a part named user_uid. The
     * caller builds both, the uid as a RequestBody that holds its text.
     */
    @Multipart
    @POST("api/timesheets/enrollment")
    fun enroll(
        @Part attachment: MultipartBody.Part,
        @Part("user_uid") userUid: RequestBody
    ): Single<ApiResponse<Any>>
}
