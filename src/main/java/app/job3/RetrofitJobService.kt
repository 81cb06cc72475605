/*
 * Implements JobService by creating a JobApi proxy from the given Retrofit instance and forwarding
 * each method to one JobApi call. Most methods pass their arguments straight through. Some first
 * build a body, either a Gson JsonObject put together by hand or a chain of wrapper objects. The
 * two job list queries flatten a JobSortAndFilter into a long positional argument list. createJob
 * joins skill uids with commas even when the list is empty, while empty tags are not joined. The
 * class keeps no state beyond the proxy.
 */
package app.job3

import io.reactivex.Single
import api.service.JobApi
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
import app.jobs2.TaskResult
import app.master.MasterCustomField
import app.model.ApiResponse
import app.model.ErrorResponse
import app.model.JobPriorityRequest
import app.model.JobStatus
import app.model.JobSubmission
import app.model.PagedListResponse
import app.model.team.JobAssignment
import app.note.Note
import app.notes.model.CustomerNoteRequest
import app.notes.model.NoteRequest
import com.google.gson.JsonObject
import retrofit2.Retrofit
import jobaddress.JobAddressRequest
import jobaddress.JobAddressWrapper
import jobduedate.JobDueDateRequest
import jobduedate.JobDueDateWrapper
import jobs.model.JobRef
import jobs.model.JobWrapper
import jobschedule.JobScheduleRequest
import jobstatus.StatusRollbackWrapper
import jobupdate.UpdateJobDetails
import jobupdate.UpdateJobDetailsRequestWrapper
import jobupdate.UpdateJobProductsRequest
import jobupdate.UpdateJobProductsRequestWrapper
import okhttp3.RequestBody
import okhttp3.ResponseBody
import slots.SlotsFilter
import slots.SlotsResponse

/**
 * Each override returns exactly what the JobApi method returns, so the Retrofit instance must
 * support both JobApi's Single methods and its suspend methods.
 */
class RetrofitJobService(retrofit: Retrofit) : JobService {

    /**
     * Built once, when the object is constructed; every override goes through this proxy.
     */
    private val service: JobApi = retrofit.create(JobApi::class.java)

    /**
     * Positional mapping: page 2 with pageSize 20 becomes listRecurringJobs(2, 20, sortBy,
     * sortOrder, customerUid).
     */
    override suspend fun fetchJobsPage(
        page: Int,
        pageSize: Int,
        jobSortAndFilter: JobSortAndFilter
    ): ApiResponse<List<RecurringJob>> = service.listRecurringJobs(
        page, pageSize,
        jobSortAndFilter.sortBy,
        jobSortAndFilter.sortOrder,
        jobSortAndFilter.customerUid
    )

    /**
     * Page 1 and a page size of 1000 are fixed, so a job with 1,200 activities gets only the first
     * 1,000 in this request.
     */
    override fun getJobRecords(jobUid: String): Single<ApiResponse<List<JobActivity>>> =
        service.listJobActivities(1, 1000, jobUid)

    /**
     * Builds the body {"job": {"job_uid": jobUid, "job_description": description}} by hand, so the
     * key strings must match what updateJobJson expects.
     */
    override fun updateJobDescription(jobUid: String, description: String): Single<ApiResponse<Void>> {
        val jsonObject = JsonObject()
        val job = JsonObject().apply {
            addProperty("job_uid", jobUid)
            addProperty("job_description", description)
        }
        jsonObject.add("job", job)
        return service.updateJobJson(jsonObject)
    }

    /**
     * value goes first to updateJobSchedule. The date and uid are wrapped as
     * JobDueDateRequest(dueDate, jobUid), with the date first, so the two strings must not be
     * swapped.
     */
    override fun updateJobDueDate(jobUid: String, dueDate: String, value: Boolean): Single<ApiResponse<Void>> =
        service.updateJobSchedule(value, JobDueDateWrapper(JobDueDateRequest(dueDate, jobUid)))

    /**
     * The uid, title and priority travel together in one UpdateJobDetails, which is wrapped once
     * more for the request body.
     */
    override suspend fun submitJobForm(
        jobUid: String,
        jobTitle: String,
        jobPriority: String
    ): ApiResponse<Void> = service.updateJob(UpdateJobDetailsRequestWrapper(UpdateJobDetails(jobUid, jobTitle, jobPriority)))

    /**
     * Arguments are positional, so their order must match JobApi.fetchJobs exactly, and a swap
     * between fields of the same type may still compile.
     */
    override suspend fun fetchJobList(
        page: Int,
        pageSize: Int,
        jobSortAndFilter: JobSortAndFilter
    ): ApiResponse<List<JobDetail>> = service.fetchJobs(
        page, pageSize,
        jobSortAndFilter.sortBy,
        jobSortAndFilter.sortOrder,
        jobSortAndFilter.categoryUid,
        null,
        jobSortAndFilter.jobStatusUid,
        jobSortAndFilter.search,
        jobSortAndFilter.priority,
        jobSortAndFilter.tags?.takeIf { it.isNotEmpty() }?.joinToString(","),
        jobSortAndFilter.startDate,
        jobSortAndFilter.endDate,
        jobSortAndFilter.assignmentStatus,
        jobSortAndFilter.customerFeedback,
        jobSortAndFilter.statusFilter ?: jobSortAndFilter.jobStatusType,
        jobSortAndFilter.assignedToUid,
        jobSortAndFilter.createdByUid,
        jobSortAndFilter.teamUid,
        jobSortAndFilter.customFieldFilter,
        jobSortAndFilter.customerUid,
        jobSortAndFilter.createdDate,
        jobSortAndFilter.createdFrom,
        jobSortAndFilter.createdTo,
        jobSortAndFilter.recurringJobUid,
        jobSortAndFilter.recurring,
        jobSortAndFilter.dueDateFrom,
        jobSortAndFilter.dueDateTo,
        jobSortAndFilter.scheduleStatus,
        jobSortAndFilter.propertyUid,
        jobSortAndFilter.organizationUid,
        jobSortAndFilter.contractId,
        jobSortAndFilter.assetUid
    )

    /**
     * Uses the same {"job": {...}} shape as updateJobDescription with an asset key in place of the
     * description, and sends it through updateJobJsonAsync.
     */
    override suspend fun deleteJobAsset(jobUid: String, asset: String): ApiResponse<Void> {
        val json = JsonObject()
        val job = JsonObject().apply {
            addProperty("job_uid", jobUid)
            addProperty("asset", asset)
        }
        json.add("job", job)
        return service.updateJobJsonAsync(json)
    }

    /**
     * The address wrapper is passed whole inside JobAddressRequest to updateJobFields.
     */
    override fun setJobAddress(jobAddressWrapper: JobAddressWrapper): Single<ApiResponse<Void>> =
        service.updateJobFields(JobAddressRequest(jobAddressWrapper))

    /**
     * The submission is wrapped in TaskResult for previewTemplate. The returned OkHttp
     * ResponseBody must be read and closed by whoever subscribes.
     */
    override fun downloadJobReport(
        moduleName: String, moduleUid: String, templateUid: String, jobStatusUpdateRequest: JobSubmission
    ): Single<ResponseBody> =
        service.previewTemplate(moduleName, moduleUid, templateUid, TaskResult(jobStatusUpdateRequest))

    /**
     * Sends the same arguments as fetchJobList, through listJobs, which returns a Single. The
     * sixth argument is always null. Tags ["a", "b"] become "a,b", and an empty list becomes null,
     * the same as no tags. A set statusFilter takes the place of jobStatusType.
     */
    override fun requestJobList(
        page: Int, pageSize: Int, jobSortAndFilter: JobSortAndFilter) =
        service.listJobs(
            page, pageSize,
            jobSortAndFilter.sortBy,
            jobSortAndFilter.sortOrder,
            jobSortAndFilter.categoryUid,
            null,
            jobSortAndFilter.jobStatusUid,
            jobSortAndFilter.search,
            jobSortAndFilter.priority,
            jobSortAndFilter.tags?.takeIf { it.isNotEmpty() }?.joinToString(","),
            jobSortAndFilter.startDate,
            jobSortAndFilter.endDate,
            jobSortAndFilter.assignmentStatus,
            jobSortAndFilter.customerFeedback,
            jobSortAndFilter.statusFilter ?: jobSortAndFilter.jobStatusType,
            jobSortAndFilter.assignedToUid,
            jobSortAndFilter.createdByUid,
            jobSortAndFilter.teamUid,
            jobSortAndFilter.customFieldFilter,
            jobSortAndFilter.customerUid,
            jobSortAndFilter.createdDate,
            jobSortAndFilter.createdFrom,
            jobSortAndFilter.createdTo,
            jobSortAndFilter.recurringJobUid,
            jobSortAndFilter.recurring,
            jobSortAndFilter.dueDateFrom,
            jobSortAndFilter.dueDateTo,
            jobSortAndFilter.scheduleStatus,
            jobSortAndFilter.propertyUid,
            jobSortAndFilter.organizationUid,
            jobSortAndFilter.contractId,
            jobSortAndFilter.assetUid
        )

    /**
     * SlotsFilter fields map in order onto getObtaDex's parameters, so keep the two in
     * step.
     */
    override suspend fun createJob(slotsFilter: SlotsFilter): ApiResponse<SlotsResponse> =
        service.getObtaDex(
            slotsFilter.fromDateTime,
            slotsFilter.toDateTime,
            slotsFilter.teamUid,
            slotsFilter.jobUid,
            slotsFilter.jobCategoryUid,
            slotsFilter.userUid,
            slotsFilter.skillsUids?.joinToString(","),
            slotsFilter.jobDuration
        )

    /**
     * Fetches the custom field list from listCustomFields; no arguments.
     */
    override fun getModules(): Single<ApiResponse<List<MasterCustomField>>> =
        service.listCustomFields()

    /**
     * itemUid becomes deleteJobNote's second argument, after jobUid.
     */
    override suspend fun deleteJobItem(jobUid: String, itemUid: String): ApiResponse<Void> =
        service.deleteJobNote(jobUid, itemUid)

    /**
     * Lists categories through listJobCategories, typed as JobDetailsCategory.
     */
    override fun getJobStatuses(): Single<ApiResponse<List<JobDetailsCategory>>> =
        service.listJobCategories()

    /**
     * flag and value reach updateJobNote unchanged, after jobUid.
     */
    override suspend fun updateJobFlag(jobUid: String, flag: String, value: Boolean): ApiResponse<Void> =
        service.updateJobNote(jobUid, flag, value)

    /**
     * Body first, then jobUid, matching the argument order of updateJobWithBody; the caller sets
     * the body's content type.
     */
    override fun uploadJobFile(body: RequestBody, jobUid: String): Single<ApiResponse<Void>> =
        service.updateJobWithBody(body, jobUid)

    /**
     * Wraps notes in CustomerNoteRequest before addJobNote; value is passed as the last argument.
     */
    override suspend fun fetchJobDetail(jobUid: String, notes: NoteRequest, value: Boolean): ApiResponse<Note> =
        service.addJobNote(jobUid, CustomerNoteRequest(notes), value)

    /**
     * Same request as getJobDetails further down.
     */
    override fun getJobDetail(jobUid: String): Single<ApiResponse<JobDetail>> = service.getJob(jobUid)

    /**
     * page and pageSize come before jobUid for listMessages.
     */
    override fun getJobHistory(page: Int, pageSize: Int, jobUid: String): Single<PagedListResponse> =
        service.listMessages(page, pageSize, jobUid)

    /**
     * downloadJobCard sends the same input to createJobCardBody but returns the raw body instead
     * of an ApiResponse.
     */
    override fun updateJobCard(jobUid: String, jobCardRequest: EmailRequestBody): Single<ApiResponse<Any>> =
        service.createJobCard(jobUid, jobCardRequest)

    /**
     * Arguments keep their order: companyUid, locationUid, page, pageSize.
     */
    override suspend fun fetchJobItems(companyUid: String, locationUid: String, page: Int, pageSize: Int): ApiResponse<List<Holiday>> =
        service.listCompanyHolidays(companyUid, locationUid, page, pageSize)

    /**
     * Passes the rollback wrapper straight to the Single rollbackJobStatus endpoint.
     */
    override fun rollbackJobStatus(jobUid: String, statusRollbackWrapper: StatusRollbackWrapper): Single<ApiResponse<Void>> =
        service.rollbackJobStatus(jobUid, statusRollbackWrapper)

    /**
     * Goes through rollbackJobStatusAsync, the suspend endpoint, with a JobPriorityRequest body.
     */
    override suspend fun updateJobPriority(jobUid: String, rejectJobRequest: JobPriorityRequest): ApiResponse<Void> =
        service.rollbackJobStatusAsync(jobUid, rejectJobRequest)

    /**
     * The subscriber must read and close the returned ResponseBody.
     */
    override fun downloadJobCard(jobUid: String, jobCardRequest: EmailRequestBody): Single<ResponseBody> =
        service.createJobCardBody(jobUid, jobCardRequest)

    /**
     * The schedule request is passed unchanged to scheduleJobs.
     */
    override fun scheduleJob(jobScheduleRequest: JobScheduleRequest): Single<ApiResponse<Void>> =
        service.scheduleJobs(jobScheduleRequest)

    /**
     * The whole body goes to assignJobs; no job uid is added here.
     */
    override fun uploadJobImages(body: RequestBody): Single<ApiResponse<Void>> =
        service.assignJobs(body)

    /**
     * The order request is passed unchanged to markMessagesAsRead.
     */
    override suspend fun updateJobOrder(jobOrderRequest: JobOrderRequest): ApiResponse<Void> =
        service.markMessagesAsRead(jobOrderRequest)

    /**
     * The assignment is passed unchanged to JobApi.bulkAssignJobs.
     */
    override fun bulkAssignJobs(bulkAssign: JobAssignment): Single<ApiResponse<Void>> =
        service.bulkAssignJobs(bulkAssign)


    /**
     * teamUid comes before userUid in countScheduledJobs.
     */
    override suspend fun getJobUsers(teamUid: String, userUid: String): ApiResponse<List<JobCount>> =
        service.countScheduledJobs(teamUid, userUid)

    /**
     * Calls getUnreadMessages with no arguments.
     */
    override suspend fun getJobPriorities(): ApiResponse<List<JobDetailBinding>> =
        service.getUnreadMessages()

    /**
     * Calls listJobTemplates with no arguments.
     */
    override suspend fun getJobTypes(): ApiResponse<List<JobTemplate>> =
        service.listJobTemplates()

    /**
     * The job uid is the only argument to listBrareDex.
     */
    override fun getJobComments(jobUid: String): Single<ApiResponse<List<Note>>> =
        service.listBrareDex(jobUid)

    /**
     * The JobStatus object is sent as the body of createJobRecord.
     */
    override fun updateCustomFields(updateCustomFieldsRequestWrapper: JobStatus): Single<ApiResponse<Any>> =
        service.createJobRecord(updateCustomFieldsRequestWrapper)

    /**
     * Sends the submission to updateJobStatus and reads the reply as an ErrorResponse.
     */
    override fun getJobTemplate(jobUid: String, request: JobSubmission): Single<ErrorResponse> =
        service.updateJobStatus(jobUid, request)

    /**
     * categoryUid is the key passed to getJobStatus.
     */
    override fun getCategory(categoryUid: String): Single<ApiResponse<JobStatusWrapper>> =
        service.getJobStatus(categoryUid)

    /**
     * Same getJob call as getJobDetail.
     */
    override fun getJobDetails(jobUid: String): Single<ApiResponse<JobDetail>> =
        service.getJob(jobUid)

    /**
     * A null result from createJob is returned as is.
     */
    override suspend fun syncJobData(body: JobWrapper): JobRef? =
        service.createJob(body)

    /**
     * Wraps areaUid and the products twice, with UpdateJobProductsRequest inside
     * UpdateJobProductsRequestWrapper; an empty product list is sent as it is.
     */
    override suspend fun setJobLabels(areaUid: String, products: List<JobProductRequest>): ApiResponse<Void> =
        service.updateJobProducts(
            UpdateJobProductsRequestWrapper(
                UpdateJobProductsRequest(areaUid, products)
            )
        )
}
