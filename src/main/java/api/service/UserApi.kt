/*
 * Declares the Retrofit calls that ApiServiceImpl forwards to, built through Retrofit.create.
 * Paths under api/user carry the user's uid where one is needed. Lists that take page and count
 * are paged, and null query values are left out.
 */
package api.service

import app.jobs2.JobDetail
import app.model.ApiResponse
import app.model.DeleteRequest
import app.support.SupportEntry
import app.user.LoggedInUserResponse
import app.user.SummaryModel
import app.user.User
import app.user.UserLocation
import app.user.UserPreference
import app.user.UserResource
import app.user.UserSkillSet
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The logged-in user, employees and their skills, locations and files.
 */
interface UserApi {

    /**
     * The reply carries the user under "data" and the user's work hours under "work_hours".
     */
    @GET("api/user/me")
    fun getLoggedInUser(): Single<LoggedInUserResponse>

    /**
     * The one user-list call, with page, count and two optional filters. A null keyword or
     * isActive sends no such filter, so (1, 20, null, null) asks for the first 20 users
     * unfiltered.
     */
    @GET("api/user")
    fun listUsers(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("filter.keyword") keyword: String?,
        @Query("filter.is_active") isActive: Boolean?
    ): Single<ApiResponse<List<User>>>

    @GET("api/user/{user_uid}")
    fun getUser(@Path("user_uid") userUid: String): Single<ApiResponse<User>>

    @GET("api/user/{user_uid}/skills")
    fun listUserSkillSets(@Path("user_uid") userUid: String): Single<ApiResponse<List<UserSkillSet>>>

    /**
     * ApiService.getEmployeesBySkill reaches this call.
     */
    @GET("api/user/{user_uid}/work_hours")
    fun listUserWorkHours(@Path("user_uid") userUid: String): Single<ApiResponse<List<SummaryModel>>>

    /**
     * Takes no uid, and the reply lists locations without paging.
     */
    @GET("api/user/locations")
    fun listUserLocations(): Single<ApiResponse<List<UserLocation>>>

    @GET("api/user/{user_uid}/resource")
    fun listUserResources(@Path("user_uid") userUid: String): Single<ApiResponse<List<UserResource>>>

    /**
     * Body: {"resource": {resource_url, resource_name, manager_access, fe_access, user_uid}}.
     */
    @POST("api/user/{user_uid}/resource")
    fun uploadUserResource(@Body body: RequestBody, @Path("user_uid") userUid: String): Single<ApiResponse<Any>>

    /**
     * Read counterpart of updateUserPreference below.
     */
    @GET("api/user/preference")
    fun getUserPreference(): Single<ApiResponse<UserPreference>>

    /**
     * Sends language, time zone, date order, date format and time format in one request.
     */
    @PUT("api/user/preference")
    fun updateUserPreference(@Body request: DeleteRequest): Single<ApiResponse<Any>>

    /**
     * Body: {"user": {the fields to change}}.
     */
    @PUT("api/user/{user_uid}")
    fun updateUser(@Path("user_uid") userUid: String, @Body body: JsonObject): Single<ApiResponse<Any>>

    /**
     * ApiServiceImpl.fetchConversations reaches this path.
     */
    @GET("api/misc/timezones")
    fun listConversations(): Single<ApiResponse<List<SupportEntry>>>

    /**
     * A POST with no body; both values travel in the query, and a null contactType is omitted.
     */
    @POST("api/user/contact")
    fun saveContact(
        @Query("contact_uid") contactUid: String,
        @Query("contact_type") contactType: String?
    ): Single<ApiResponse<Any>>

    /**
     * Jobs are listed here too, under api/jobs rather than api/user, and all of their sort and
     * filter arguments are optional.
     */
    @GET("api/jobs")
    fun listJobs(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("sort") sort: String?,
        @Query("sort_by") sortBy: String?,
        @Query("filter.keyword") keyword: String?,
        @Query("filter.assigned_to") assignedTo: String?
    ): Single<ApiResponse<List<JobDetail>>>
}
