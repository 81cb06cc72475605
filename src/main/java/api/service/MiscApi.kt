/*
 * Declares Retrofit endpoints that serve several modules: notifications, email templates, company
 * config and tags, quick filters, file upload, device registration and logout, activities, and
 * user locations. Each method maps its arguments to query, path, body or multipart parts and keeps
 * no state. Single methods send on subscribe, while suspend ones run in the calling coroutine.
 * markNotificationsRead and markNotificationsReadAsync declare the same suspend request.
 * uploadAttachment and uploadAttachmentAsync share verb, path and parts, differing only in Single
 * versus suspend.
 */
package api.service

import app.config.CompanyConfiguration
import app.master.EmailTemplate
import app.master.MasterTag
import app.model.ApiResponse
import app.model2.LocationHistory
import notification2.NotificationMarkAsRead
import report.ReportItem
import report.ReportStatus
import request.CustomRequestWrapper
import app.tracking.DeviceIdRequest
import app.tracking.DeviceRegistrationEntity
import app.tracking.DeviceStatus
import app.tracking.FileUploadResponse
import app.tracking.UserLocation
import model.filter.QuickFilter
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Null query values are left out of the URL. A non-2xx reply fails the Single or throws from the
 * suspend call.
 */
interface MiscApi {

    /**
     * The count reply is read straight into ReportStatus with no ApiResponse wrapper, the same
     * type getUnreadMessageCount uses.
     */
    @GET("api/user_notifications/count")
    fun getUnreadNotificationCount() : Single<ReportStatus>

    @POST("api/user_notifications/read")
    suspend fun markNotificationsRead(@Body body: NotificationMarkAsRead) : ApiResponse<Any>

    
    /**
     * count comes before page here, the reverse of most list calls in these interfaces, so
     * positional callers must keep this order.
     */
    @GET("api/misc/email_template")
    suspend fun listEmailTemplates(@Query("count") count : Int,
                                   @Query("page") page : Int,
                                   @Query("filter.template_module") templateModule : String?,
                                   @Query("sort") sort : String?,
                                   @Query("sort_by") sortBy : String?
    ) : ApiResponse<List<EmailTemplate>>

    @GET("api/misc/email_template/{template_uid}")
    suspend fun getEmailTemplate(@Path("template_uid") templateId : String) : ApiResponse<EmailTemplate>

    /**
     * Page and count are always sent, while a null sort or sort_by is dropped and leaves ordering
     * to the server.
     */
    @GET("api/user_notifications")
    suspend fun listNotifications(
        @Query("page")  page: Int, @Query("count") count: Int ,
        @Query("sort") sort: String? ,
        @Query("sort_by") sortBy: String?
    ) : ApiResponse<List<ReportItem>>


    @GET("api/company/config")
    fun getCompanyConfig() : Single<ApiResponse<CompanyConfiguration>>

    @GET("api/misc/quick_filters")
    fun listQuickFilters(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("filter.module") filterModule: String?
    ): Single<ApiResponse<List<QuickFilter>>>


    @GET("api/company_tags")
    suspend fun listCompanyTags(
        @Query("filter.keyword") keyword : String?,
        @Query("filter.module") module : String?
    ): ApiResponse<List<MasterTag>>

    /**
     * The image part has no name in its annotation, so the MultipartBody.Part must carry its own
     * form-data name; attachment_type goes out as a separate named part.
     */
    @Multipart
    @POST("api/misc/upload")
    fun uploadAttachment(
        @Part image : MultipartBody.Part,
        @Part("attachment_type") type : RequestBody
    ): Single<ApiResponse<FileUploadResponse>>

    @GET("api/messaging/message/unread-count")
    fun getUnreadMessageCount(@Query("job_uid") jobUid : String?) : Single<ReportStatus>
    @GET("api/location?")
    fun getLocation(
        @Query("date") date: String?,
        @Query("user_uid") userId : String?
    ): Single<ApiResponse<LocationHistory>>
    /**
     * Registration and logout both post a JSON body and read an ApiResponse<Void>, so only success
     * or failure matters to the caller.
     */
    @POST("api/device/register")
    fun registerDevice(@Body request:DeviceRegistrationEntity): Single<ApiResponse<Void>>

    @POST("api/user/logout")
    fun logout(@Body request: DeviceIdRequest):
            Single<ApiResponse<Void>>
    @POST("api/activities")
    fun createActivity(
        @Body request: CustomRequestWrapper):
            Single<ApiResponse<Void>>

    @POST("api/user_notifications/read")
    suspend fun markNotificationsReadAsync(@Body body: NotificationMarkAsRead) : ApiResponse<Any>

    @Multipart
    @POST("api/misc/upload")
    suspend fun uploadAttachmentAsync(
        @Part image : MultipartBody.Part,
        @Part("attachment_type") type : RequestBody
    ): ApiResponse<FileUploadResponse>

    /**
     * A null teamUid drops team_uid, so the request carries no team filter.
     */
    @GET("api/location/all")
    fun listAllLocations(
        @Query("team_uid") teamUid : String?
    ) : Single<ApiResponse<List<UserLocation>>>

    @GET("api/location/job")
    suspend fun listJobLocations(
        @Query("job_uid") jobUid : String?
    ) : ApiResponse<List<UserLocation>>

    /**
     * origins and destinations are passed as single strings that Retrofit URL-encodes, and the
     * reply is read as DeviceStatus.
     */
    @GET("api/location/distance_matrix")
    suspend fun getDistanceMatrix(
        @Query("origins") origins: String?,
        @Query("destinations") destinations: String?
    ): ApiResponse<DeviceStatus>

}
