/*
 * Declares the Retrofit contract for job endpoints, where each method maps its annotated arguments
 * to one HTTP verb and path. Methods returning Single send nothing until subscribed, and a non-2xx
 * reply arrives as an error. Suspend methods run in the calling coroutine and throw instead.
 * Several methods share one path, such as PUT api/jobs, the card path and the rollback path, and
 * differ only in body type or in how the reply is read. The method chosen therefore decides what
 * JSON goes out. No state is kept between calls.
 */
package api.service

import app.jobs2.Holiday
import app.jobs2.EmailRequestBody
import app.jobs2.JobActivity
import app.jobs2.JobCount
import app.jobs2.JobDetail
import app.jobs2.JobDetailBinding
import app.jobs2.JobDetailsCategory
import app.jobs2.JobStatusWrapper
import app.jobs2.JobTemplate
import app.jobs2.RecurringJob
import app.jobs2.TaskResult
import app.jobs2.JobOrderRequest
import app.model.ApiResponse
import app.model.ErrorResponse
import app.model.JobStatus
import app.model.JobSubmission
import app.model.PagedListResponse
import app.model.JobPriorityRequest
import jobstatus.StatusRollbackWrapper
import app.master.MasterCustomField
import app.note.Note
import app.notes.model.CustomerNoteRequest
import app.model.team.JobAssignment
import jobs.model.JobRef
import jobs.model.JobWrapper
import jobschedule.JobScheduleRequest
import jobupdate.UpdateJobDetailsRequestWrapper
import jobaddress.JobAddressRequest
import jobupdate.UpdateJobProductsRequestWrapper
import jobduedate.JobDueDateWrapper
import slots.SlotsResponse
import com.google.gson.JsonObject
import okhttp3.RequestBody
import okhttp3.ResponseBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface JobApi {


    /**
     * The category uid is URL-encoded into the path, so a value containing a slash is sent as %2F
     * and stays one segment.
     */
    @GET("api/jobs/status/{category_uuid}")
    fun getJobStatus(@Path("category_uuid") categoryUid: String):
            Single<ApiResponse<JobStatusWrapper>>

    /**
     * Returns the bare JobRef with no ApiResponse wrapper, so the reply body must deserialize
     * straight into JobRef; a non-2xx reply throws from the call.
     */
    @POST("api/jobs")
    suspend fun createJob(@Body request: JobWrapper): JobRef

    /**
     * Each null argument is dropped from the query string, so only the filters that are set reach
     * the server: page=1, count=20 and keyword "pump" with the rest null gives
     * ?page=1&count=20&filter.keyword=pump. The status key carries no filter. prefix, unlike the
     * others. fetchJobs maps the same keys in the same order, so a filter added here needs the
     * same entry there.
     */
    @GET("api/jobs")
    fun listJobs(
        @Query("page") page : Int,
        @Query("count") count: Int,
        @Query("sort") sort : String?,
        @Query("sort_by") sortBy: String?,
        @Query("filter.category") category : String?,
        @Query("filter.job_type") jobType : String?,
        @Query("filter.job_status") jobStatus: String?,
        @Query("filter.keyword") keyword : String?,
        @Query("filter.priority") priority : String?,
        @Query("filter.job_tags") jobTags: String?   ,
        @Query("filter.from_date") fromDate : String? ,
        @Query("filter.to_date") toDate: String?,
        @Query("filter.assigned") assigned : String?,
        @Query("filter.customer_feedback") feedback: String?,
        @Query("status") status : String?,
        @Query("filter.assigned_to") assignedTo : String?,
        @Query("filter.created_by") createdBy: String?,
        @Query("filter.assigned_to_team") assignedToTeam: String?,
        @Query("filter.custom_field") customField : String?,
        @Query("filter.customer") customer : String?,
        @Query("filter.created_at") createdAt : String?,
        @Query("filter.created_at_from") createdAtFrom : String?,
        @Query("filter.created_at_to") createdAtTo : String?,
        @Query("filter.recurrence_job_uid") recurrenceJobUid :String?,
        @Query("filter.is_recurrence") isRecurrence : Boolean?,
        @Query("filter.due_date_from") dueDateFrom : String?,
        @Query("filter.due_date_to") dueDateTo : String?,
        @Query("filter.scheduled") filterScheduled: String?,
        @Query("filter.property") property : String?,
        @Query("filter.customer_organization") organisation : String?,
        @Query("filter.service_contract") serviceContract : String?,
        @Query("filter.asset") asset : String?
    ): Single<ApiResponse<List<JobDetail>>>

    /**
     * Pages with page and count like listJobs but offers only the customer filter, sent as
     * filter.customer.
     */
    @GET("api/recurring_jobs")
    suspend fun listRecurringJobs(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("sort") sort: String?,
        @Query("sort_by") sortBy: String?,
        @Query("filter.customer") customerUid: String?
    ): ApiResponse<List<RecurringJob>>

    /**
     * A null jobUid drops the job_uid key entirely, so no job filter is sent.
     */
    @GET("api/activities/job")
    fun listJobActivities(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("job_uid") jobUid: String?
    ): Single<ApiResponse<List<JobActivity>>>
    /**
     * Seven methods in this interface PUT to api/jobs with different body types, and the body type
     * alone decides which fields the server receives.
     */
    @PUT("api/jobs")
    suspend fun updateJob(@Body request: UpdateJobDetailsRequestWrapper): ApiResponse<Void>
    @PUT("api/jobs")
    fun updateJobFields(@Body request: JobAddressRequest): Single<ApiResponse<Void>>
    /**
     * A free-form JsonObject lets any field set be sent without a typed wrapper;
     * updateJobJsonAsync is the suspend form of the same request.
     */
    @PUT("api/jobs")
    fun updateJobJson(@Body request: JsonObject):
            Single<ApiResponse<Void>>

    @GET("api/jobs/{job_uuid}")
    fun getJob(
        @Path("job_uuid") jobUuid : String
    ) : Single<ApiResponse<JobDetail>>

    /**
     * The fixed query original_template=true&module_name=JOB is part of the path string and goes
     * out on every call.
     */
    @GET("api/settings/custom_fields?original_template=true&module_name=JOB")
    fun listCustomFields():
            Single<ApiResponse<List<MasterCustomField>>>
    /**
     * The fully qualified annotation is the same retrofit2.http.Path used elsewhere, and both uids
     * are URL-encoded into the path.
     */
    @DELETE("api/jobs/{job_uid}/note/{note_uid}")
    suspend fun deleteJobNote(
        @retrofit2.http.Path("job_uid") jobUuid : String,
        @retrofit2.http.Path("note_uid") notesId : String
    ) : ApiResponse<Void>

    @GET("api/jobs/category")
    fun listJobCategories():
            Single<ApiResponse<List<JobDetailsCategory>>>
    /**
     * Sends no body; the only change carried is the is_private flag, always present because the
     * Boolean is non-null.
     */
    @PUT("api/jobs/{job_uid}/note/{note_uid}")
    suspend fun updateJobNote(
        @Path("job_uid") jobUuid : String,
        @Path("note_uid") notesId : String,
        @Query("is_private") isPrivate : Boolean
    ) : ApiResponse<Void>

    /**
     * The caller builds the raw RequestBody, including its content type. Retrofit rejects a null
     * body value when the call is built.
     */
    @PUT("api/jobs/{job_uid}/update")
    fun updateJobWithBody(
        @retrofit2.http.Body body : RequestBody?,
        @retrofit2.http.Path("job_uid") jobUuid: String
            ) : Single<ApiResponse<Void>>
    /**
     * notify_users is always sent because the Boolean is non-null, and the reply carries the
     * created Note.
     */
    @POST("api/jobs/{job_uuid}/note")
    suspend fun addJobNote(@Path("job_uuid") jobUuid : String,
                           @Body request: CustomerNoteRequest,
                           @Query ("notify_users") notifyUsers : Boolean
    ) : ApiResponse<Note>

    /**
     * Pages with limit rather than count, and reads the reply as PagedListResponse instead of an
     * ApiResponse wrapper.
     */
    @GET("api/messaging/message")
    fun listMessages(
        @Query("page") page : Int,
        @Query("limit") limit: Int,
        @Query("job_uid") jobUid : String?
    ): Single<PagedListResponse>

    /**
     * Shares its path with createJobCardBody; this method parses the reply into ApiResponse<Any>,
     * while that one returns the raw stream.
     */
    @POST("api/jobs/{job_uid}/card")
    fun createJobCard(
        @Path("job_uid") jobUid : String,
        @Body request: EmailRequestBody?
    ): Single<ApiResponse<Any>>

    /**
     * Both date filters may be null and are then left out, while limit and page are always sent.
     */
    @GET("api/company/holidays")
    suspend fun listCompanyHolidays(
        @Query("filter.from_date") fromDate: String?,
        @Query("filter.to_date") toDate: String?,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): ApiResponse<List<Holiday>>

    /**
     * rollbackJobStatusAsync hits the same endpoint with a JobPriorityRequest body.
     */
    @PUT("api/jobs/{job_uid}/status/rollback")
    fun rollbackJobStatus(
        @Path("job_uid") jobUid: String,
        @Body request: StatusRollbackWrapper
    ): Single<ApiResponse<Void>>
    /**
     * Suspend form, so it returns the parsed ApiResponse directly and throws on a non-2xx reply
     * instead of failing a Single.
     */
    @PUT("api/jobs/{job_uid}/status/rollback")
    suspend fun rollbackJobStatusAsync(
        @Path("job_uid") jobUid: String,
        @Body body: JobPriorityRequest
    ): ApiResponse<Void>


    @POST("api/jobs/{job_uid}/card")
    @Streaming
    fun createJobCardBody(
        @Path("job_uid") jobUid : String,
        @Body request: EmailRequestBody?
    ): Single<ResponseBody>

    @PUT("api/jobs/schedule")
    fun scheduleJobs(@Body request: JobScheduleRequest):
            Single<ApiResponse<Void>>

    /**
     * Takes a raw RequestBody like updateJobWithBody, whereas bulkAssignJobs sends a typed
     * JobAssignment to the separate bulk_assign path.
     */
    @POST("api/jobs/assign")
    fun assignJobs(@Body request: RequestBody): Single<ApiResponse<Void>>

    @POST("api/messaging/message/mark-as-read")
    suspend fun markMessagesAsRead(@Body body: JobOrderRequest) : ApiResponse<Void>


    @POST("api/jobs/bulk_assign")
    fun bulkAssignJobs(
        @Body request: JobAssignment): Single<ApiResponse<Void>>

    /**
     * The date keys here are from_date and to_date, without the filter. prefix that listJobs uses.
     */
    @GET("api/jobs/schedule/count")
    suspend fun countScheduledJobs(
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?
    ): ApiResponse<List<JobCount>>
    @GET("api/messaging/message/unread")
    suspend fun getUnreadMessages(): ApiResponse<List<JobDetailBinding>>

    @GET("api/jobs/template")
    suspend fun listJobTemplates( ): ApiResponse<List<JobTemplate>>

    /**
     * Reads the note list from the same job-note path that addJobNote posts to.
     */
    @GET("api/jobs/{job_uuid}/note")
    fun listBrareDex(
        @Path("job_uuid") jobUuid : String
    ): Single<ApiResponse<List<Note>>>

    /**
     * Module and template identifiers travel in the query and the TaskResult travels as the body.
     * The reply comes back as a raw ResponseBody that the caller must close.
     */
    @POST("api/template/preview")
    fun previewTemplate(
        @Query("module_name") moduleName: String?,
        @Query("module_uid") moduleUid: String?,
        @Query("template_uid") templateUid: String?,
        @Body params: TaskResult?
    ): Single<ResponseBody>

    /**
     * skillset_uid is marked encoded, so Retrofit inserts it unchanged and the caller must
     * percent-encode it first, while the other keys are encoded by Retrofit. A null jobDuration
     * omits job_duration.
     */
    @GET("api/assisted_scheduling")
    suspend fun getObtaDex(
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Query("team_uid")  team_uid: String?,
        @Query("job_uid")  job_uid: String?,
        @Query("job_category") category: String?,
        @Query("user_uid") userUid: String?,
        @Query(value = "skillset_uid", encoded = true) skillsetUid: String?,
        @Query("job_duration") jobDuration: Int?

    ): ApiResponse<SlotsResponse>

    @PUT("api/jobs")
    suspend fun updateJobProducts(@Body request: UpdateJobProductsRequestWrapper) : ApiResponse<Void>

    /**
     * clear_schedule is always sent alongside the due-date body, as true or false.
     */
    @PUT("api/jobs")
    fun updateJobSchedule(@Query("clear_schedule") clearSchedule : Boolean,
                          @Body request : JobDueDateWrapper): Single<ApiResponse<Void>>

    @PUT("api/jobs")
    suspend fun updateJobJsonAsync(@Body request: JsonObject):
            ApiResponse<Void>

    /**
     * Sends a PUT to api/jobs with a JobStatus body and reads the reply data as Any, so the result
     * is untyped.
     */
    @PUT("api/jobs")
    fun createJobRecord(@Body request: JobStatus):
            Single<ApiResponse<Any>>

    /**
     * Suspend counterpart of listJobs with identical query keys; it returns the ApiResponse
     * directly and throws on a non-2xx reply.
     */
    @GET("api/jobs")
    suspend fun fetchJobs(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("sort") sort: String?,
        @Query("sort_by") sortBy: String?,
        @Query("filter.category") category: String?,
        @Query("filter.job_type") jobType: String?,
        @Query("filter.job_status") jobStatus: String?,
        @Query("filter.keyword") keyword: String?,
        @Query("filter.priority") priority: String?,
        @Query("filter.job_tags") jobTags: String?,
        @Query("filter.from_date") fromDate: String?,
        @Query("filter.to_date") toDate: String?,
        @Query("filter.assigned") assigned: String?,
        @Query("filter.customer_feedback") feedback: String?,
        @Query("status") status: String?,
        @Query("filter.assigned_to") assignedTo: String?,
        @Query("filter.created_by") createdBy: String?,
        @Query("filter.assigned_to_team") assignedToTeam: String?,
        @Query("filter.custom_field") customField: String?,
        @Query("filter.customer") customer: String?,
        @Query("filter.created_at") createdAt: String?,
        @Query("filter.created_at_from") createdAtFrom: String?,
        @Query("filter.created_at_to") createdAtTo: String?,
        @Query("filter.recurrence_job_uid") recurrenceJobUid: String?,
        @Query("filter.is_recurrence") isRecurrence: Boolean?,
        @Query("filter.due_date_from") dueDateFrom: String?,
        @Query("filter.due_date_to") dueDateTo: String?,
        @Query("filter.scheduled") filterScheduled: String?,
        @Query("filter.property") property: String?,
        @Query("filter.customer_organization") organisation: String?,
        @Query("filter.service_contract") serviceContract: String?,
        @Query("filter.asset") asset: String?
    ): ApiResponse<List<JobDetail>>

    /**
     * The success body is also deserialized as ErrorResponse, not as an ApiResponse wrapper.
     */
    @PUT("api/jobs/{job_uuid}/status")
    fun updateJobStatus(
        @Path("job_uuid") jobUuid : String,
        @Body request: JobSubmission): Single<ErrorResponse>



}
