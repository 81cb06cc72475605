/*
 * Declares every job operation callers use; RetrofitJobService is the implementation in this
 * program, and it forwards each call to one JobApi method. Methods come in two styles: suspend
 * functions that must run inside a coroutine, and methods that return an RxJava Single. Most
 * results are wrapped in ApiResponse. The exceptions are downloadJobReport and downloadJobCard,
 * which return a raw ResponseBody; getJobHistory, which returns a PagedListResponse;
 * getJobTemplate, which returns an ErrorResponse; and syncJobData, which returns a nullable
 * JobRef. Several pairs cover one request in both styles, such as fetchJobList and requestJobList.
 */
package app.job3

import io.reactivex.Single
import app.inventory.JobProductRequest
import app.jobs2.EmailRequestBody
import app.jobs2.Holiday
import app.jobs2.JobActivity
import app.jobs2.JobCount
import app.jobs2.JobDetail
import app.jobs2.JobDetailBinding
import app.jobs2.JobDetailsCategory
import app.jobs2.JobOrderRequest
import app.jobs2.JobSortAndFilter
import app.jobs2.JobStatusWrapper
import app.jobs2.JobTemplate
import app.jobs2.RecurringJob
import app.master.MasterCustomField
import app.model.ApiResponse
import app.model.ErrorResponse
import app.model.JobPriorityRequest
import app.model.JobStatus
import app.model.JobSubmission
import app.model.PagedListResponse
import app.model.team.JobAssignment
import app.note.Note
import app.notes.model.NoteRequest
import jobaddress.JobAddressWrapper
import jobs.model.JobRef
import jobs.model.JobWrapper
import jobschedule.JobScheduleRequest
import jobstatus.StatusRollbackWrapper
import okhttp3.RequestBody
import okhttp3.ResponseBody
import slots.SlotsFilter
import slots.SlotsResponse

/**
 * Job calls. The suspend methods return their result directly; the others return an Single instead.
 */
interface JobService {

    /**
     * RetrofitJobService sends only the filter's sortBy, sortOrder and customerUid here and
     * ignores the other JobSortAndFilter fields.
     */
    suspend fun fetchJobsPage(
        page: Int,
        pageSize: Int,
        jobSortAndFilter: JobSortAndFilter
    ): ApiResponse<List<RecurringJob>>

    /**
     * Takes no paging arguments, so the implementation chooses the page and its size itself.
     */
    fun getJobRecords(
        jobUid: String
    ): Single<ApiResponse<List<JobActivity>>>

    fun updateJobDescription(
        jobUid: String,
        description: String
    ): Single<ApiResponse<Void>>

    /**
     * value is sent as a separate argument next to the due date; it is not part of the date body.
     */
    fun updateJobDueDate(
        jobUid: String,
        dueDate: String,
        value: Boolean
    ): Single<ApiResponse<Void>>

    suspend fun submitJobForm(
        jobUid: String,
        jobTitle: String,
        jobPriority: String
    ): ApiResponse<Void>

    /**
     * Takes the same parameters as requestJobList. This one suspends, while that one returns Single.
     */
    suspend fun fetchJobList(
        page: Int,
        pageSize: Int,
        jobSortAndFilter: JobSortAndFilter
    ): ApiResponse<List<JobDetail>>

    suspend fun deleteJobAsset(
        jobUid: String,
        asset: String
    ): ApiResponse<Void>

    fun setJobAddress(jobAddressWrapper: JobAddressWrapper): Single<ApiResponse<Void>>

    fun downloadJobReport(
        moduleName: String,
        moduleUid: String,
        templateUid: String,
        jobStatusUpdateRequest: JobSubmission
    ): Single<ResponseBody>

    fun requestJobList(
        page: Int,
        pageSize: Int,
        jobSortAndFilter: JobSortAndFilter
    ): Single<ApiResponse<List<JobDetail>>>

    /**
     * Returns the SlotsResponse for a query built from the SlotsFilter fields.
     */
    suspend fun createJob(
        slotsFilter: SlotsFilter
    ): ApiResponse<SlotsResponse>

    fun getModules(): Single<ApiResponse<List<MasterCustomField>>>

    suspend fun deleteJobItem(
        jobUid: String,
        itemUid: String
    ): ApiResponse<Void>

    fun getJobStatuses(): Single<ApiResponse<List<JobDetailsCategory>>>

    suspend fun updateJobFlag(
        jobUid: String,
        flag: String,
        value: Boolean
    ): ApiResponse<Void>

    fun uploadJobFile(
        body: RequestBody,
        jobUid: String
    ): Single<ApiResponse<Void>>

    /**
     * Sends the notes for the job and gets back a Note; value is passed as its own argument next
     * to the note body.
     */
    suspend fun fetchJobDetail(
        jobUid: String,
        notes: NoteRequest,
        value: Boolean
    ): ApiResponse<Note>

    /** One job by its uid. */
    fun getJobDetail(jobUid: String): Single<ApiResponse<JobDetail>>

    fun getJobHistory(
        page: Int,
        pageSize: Int,
        jobUid: String
    ): Single<PagedListResponse>

    fun updateJobCard(
        jobUid: String,
        jobCardRequest: EmailRequestBody
    ): Single<ApiResponse<Any>>

    /**
     * The company and location uids come before page and pageSize, which is a different order from
     * the other paged calls.
     */
    suspend fun fetchJobItems(
        companyUid: String,
        locationUid: String,
        page: Int,
        pageSize: Int
    ): ApiResponse<List<Holiday>>

    fun rollbackJobStatus(
        jobUid: String,
        statusRollbackWrapper: StatusRollbackWrapper
    ): Single<ApiResponse<Void>>

    suspend fun updateJobPriority(
        jobUid: String,
        rejectJobRequest: JobPriorityRequest
    ): ApiResponse<Void>

    fun downloadJobCard(
        jobUid: String,
        jobCardRequest: EmailRequestBody
    ): Single<ResponseBody>

    fun scheduleJob(jobScheduleRequest: JobScheduleRequest): Single<ApiResponse<Void>>

    fun uploadJobImages(body: RequestBody): Single<ApiResponse<Void>>

    suspend fun updateJobOrder(
        jobOrderRequest: JobOrderRequest
    ): ApiResponse<Void>

    fun bulkAssignJobs(
        bulkAssign: JobAssignment
    ): Single<ApiResponse<Void>>

    suspend fun getJobUsers(
        teamUid: String,
        userUid: String
    ): ApiResponse<List<JobCount>>

    suspend fun getJobPriorities(): ApiResponse<List<JobDetailBinding>>

    suspend fun getJobTypes(): ApiResponse<List<JobTemplate>>

    fun getJobComments(jobUid: String): Single<ApiResponse<List<Note>>>

    fun updateCustomFields(updateCustomFieldsRequestWrapper: JobStatus): Single<ApiResponse<Any>>

    /**
     * The reply is typed as ErrorResponse, so callers receive that object instead of an
     * ApiResponse.
     */
    fun getJobTemplate(
        jobUid: String,
        request: JobSubmission
    ): Single<ErrorResponse>

    fun getCategory(categoryUid: String): Single<ApiResponse<JobStatusWrapper>>

    /**
     * RetrofitJobService answers both this method and getJobDetail with the same JobApi.getJob
     * call.
     */
    fun getJobDetails(jobUid: String): Single<ApiResponse<JobDetail>>

    suspend fun syncJobData(body: JobWrapper): JobRef?

    suspend fun setJobLabels(
        areaUid: String,
        products: List<JobProductRequest>
    ): ApiResponse<Void>
}
