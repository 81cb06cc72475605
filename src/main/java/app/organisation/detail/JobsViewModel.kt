/*
 * Fetches a page of an organisation's jobs, 15 at a time, and exposes the outcome through jobs as
 * a Resource carrying the requested page. Each loadJobs call launches on viewModelScope, posts
 * loading, runs the fetch on the IO dispatcher and returns to the main thread to post the result.
 * The page field is replaced with the total page count from every response that arrives, but left
 * unchanged when the fetch throws.
 */
package app.organisation.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.base.DisposableViewModel
import app.job3.JobService
import app.jobs2.JobDetail
import app.jobs2.JobSortAndFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import repository.OrganisationRepository as OrganizationRepository
import resource.Resource
import zuper.libraries.data.remote.NoConnectivityException

class JobsViewModel(
    private val organizationRepository: OrganizationRepository,
    private val jobRepository: JobService
) : DisposableViewModel() {
    companion object

    private val _jobs: MutableLiveData<Resource<List<JobDetail>>> = MutableLiveData()
    val jobs: LiveData<Resource<List<JobDetail>>> get() = _jobs

    // Total page count reported by the last response.
    var page = 1

    fun loadJobs(page: Int, organisationId: String) {
        viewModelScope.launch {
            val sortAndFilter = JobSortAndFilter().apply {
                // Sorting by scheduled start descending lists the latest scheduled jobs first.
                sortOrder = "DESC"
                sortBy = "scheduled_start_time"
                this.organizationUid = organisationId
            }
            _jobs.value = Resource.loading(null, page)
            try {
                val response = withContext(Dispatchers.IO) {
                    jobRepository.fetchJobList(page, 15, sortAndFilter)
                }
                this@JobsViewModel.page = response.totalPages.toInt()
                // A successful response with null data is reported as empty, the same as a failed
                // response.
                if (response.isSuccess && response.data != null) {
                    _jobs.value = Resource.success(response.data, page)
                } else {
                    _jobs.value = Resource.empty(null, page)
                }
            } catch (e: Exception) {
                // Missing connectivity gets its own state and is not logged, and any other
                // exception is logged before error is posted.
                if (e is NoConnectivityException) {
                    _jobs.value = Resource.noConnection(page)
                } else {
                    Logger.instance.log(e)
                    _jobs.value = Resource.error(null, null, page)
                }
            }
        }
    }
}
