/*
 * Drives a time-off detail screen: it deletes and updates a time-off request through the contact
 * repository and loads pages of jobs through the job service. Each action launches a coroutine in
 * viewModelScope, awaits an Rx call subscribed on the io scheduler, and posts a Resource to a
 * private MutableLiveData. Deletion reports on errorMessage, job loading on jobsState and
 * jobCount, and time-off updates on actionResult. errorMessage, jobCount and actionResult are
 * exposed read-only through getters.
 */
package timeoff.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.job3.JobService
import app.jobs2.JobDetail
import app.jobs2.JobSortAndFilter
import app.model.ApiResponse
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger
import contact.ContactRepository
import request.UpdateItem
import request.UpdateRequest
import resource.Resource
import timeoff.Timeoff
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class TimeoffDetailViewModel(
    private val jobRepository: JobService,
    private val timesheetRepository: ContactRepository,
) : DisposableViewModel() {

    /**
     * Every Resource posted here carries the page it belongs to, so an observer can tell a
     * first-page load from a later page.
     */
    private val jobsState = MutableLiveData<Resource<List<JobDetail>>>()
    private val actionResult = MutableLiveData<Resource<ApiResponse<*>>>()
    private val jobCount = MutableLiveData<Resource<Int>>()
    private val errorMessage = MutableLiveData<Resource<String>>()
    fun deleteTimeoff(timeoffUid: String) {
        // viewModelScope runs on the main dispatcher, so the LiveData fields can be set with value
        // instead of postValue after the await.
        viewModelScope.launch {

            try {
                // Observers first see loading, then exactly one of success, error or
                // noConnectivity.
                errorMessage.value = Resource.loading(null)
                val response: ApiResponse<Any> =
                    timesheetRepository.deleteTimeoff(timeoffUid).subscribeOn(Schedulers.io()).await()

                if (response.isSuccess()) {
                    errorMessage.value = Resource.success(null)
                } else {
                    errorMessage.value = Resource.error(null, null)
                }
            } catch (e: Exception) {
                // A missing connection gets its own state; any other exception, like a failed
                // response, becomes an error with no data or message.
                errorMessage.value = if (e is NoConnectivityException) {
                    Resource.noConnectivity()

                } else {
                    Resource.error(null, null)
                }
            }




        }


    }

    fun getErrorMessage(): LiveData<Resource<String>> {
        return errorMessage
    }

    fun getJobs(page: Int, jobSortAndFilter: JobSortAndFilter) {
        viewModelScope.launch {

            try {


                // Only page 1 shows loading on both the list and the count; later pages skip it
                // and go straight to their result.
                if (page == 1) {
                    jobsState.value = Resource.loading(null, page)
                    jobCount.value = Resource.loading(null)
                }
                val response: ApiResponse<List<JobDetail>> =
                    jobRepository.requestJobList(page, 20, jobSortAndFilter)
                        .subscribeOn(Schedulers.io()).await()

                if (response.isSuccess()) {

                    // The count comes from totalRecords and is set even when the page holds no
                    // rows.
                    jobCount.value = Resource.success(response.totalRecords)


                    // Both a null and an empty data list are reported as empty for this page.
                    if (response.data.isNullOrEmpty()) {
                        jobsState.value = Resource.empty(null, page)
                    } else {
                        jobsState.value = Resource.success(response.data, page)
                    }
                } else {
                    jobsState.value = Resource.error(null, null, page)
                    jobCount.value = Resource.error(null, null)
                }


            } catch (e: Exception) {

                // Both the list and the count are switched to the same failure state.
                if (e is NoConnectivityException) {
                    jobsState.value = (Resource.noConnectivity(page))
                    jobCount.value = (Resource.noConnectivity())
                } else {
                    jobsState.value = Resource.error(null, null, page)
                    jobCount.value = (Resource.error(null, null))
                }

            }
        }
    }

    fun getJobCount(): LiveData<Resource<Int>> {
        return jobCount
    }

    fun getActionResult(): LiveData<Resource<ApiResponse<*>>> {
        return actionResult
    }

    fun updateTimeoff(timeoff: Timeoff, approvalStatus: String, approvalRemarks: String) {
        // Captured before the fields are overwritten below, so a failed update can restore them.
        val currentStatus = timeoff.approvalStatus
        val currentRemarks = timeoff.approvalRemarks
        // The request holds a single item with the new status and remarks.
        val partialEvalItem = UpdateRequest()
        val obj = UpdateItem().apply {
            status = approvalStatus
            remarks = approvalRemarks
        }
        // The local timeoff is changed before the request so observers see the new status at once;
        // a failed request puts back the status and remarks captured above.
        timeoff.approvalStatus = approvalStatus
        timeoff.approvalRemarks = approvalRemarks
        partialEvalItem.add(obj)

        viewModelScope.launch {

            try {


                val response: ApiResponse<Any>? =
                    timesheetRepository.updateTimeoff(
                        timeoff.requestUid,
                        partialEvalItem
                    ).subscribeOn(Schedulers.io()).await()


                // A null response is handled as a failure, so the local change is rolled back.
                if (response != null && response.isSuccess()) {
                    actionResult.value = Resource.success(null)
                    // Clear the one-shot result so it is not delivered again
                    actionResult.value = null
                } else {
                    timeoff.approvalStatus = currentStatus
                    timeoff.approvalRemarks = currentRemarks
                    actionResult.value = Resource.error(null, null)
                    actionResult.value = null
                }
            } catch (e: Exception) {
                // The exception is logged before the rollback and the result are posted.
                Logger.log("error updateTimeoff $e")
                timeoff.approvalStatus = currentStatus
                timeoff.approvalRemarks = currentRemarks
                // As in deleteTimeoff, only NoConnectivityException is kept apart; every other
                // exception is reported as a plain error.
                actionResult.value = if (e is NoConnectivityException) {
                    Resource.noConnectivity()
                } else {
                    Resource.error(null, null)
                }
                actionResult.value = null
            }
        }
    }
}
