/*
 * Fetches a single job's detail and paged job lists, and publishes the results as Resource states
 * in two LiveData streams. Both calls fetch on the io scheduler, deliver on the main thread and
 * register their subscription in the inherited disposables. loadJobs tags each result with the
 * requested page, so an observer can tell the first load apart from later pages.
 */
package customerdetail.presentation

import androidx.lifecycle.MutableLiveData
import io.reactivex.SingleObserver
import app.job3.JobService
import app.jobs2.JobDetail
import app.jobs2.JobSortAndFilter
import app.model.ApiResponse
import resource.Resource
import customerapi.CustomerApi
import io.reactivex.disposables.Disposable
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Data fetch for jobs
 */
class JobsViewModel(
    private val customerRepository: CustomerApi,
    private val jobRepository: JobService
) : DisposableViewModel() {
    private val jobsLiveData = MutableLiveData<Resource<List<JobDetail>>>()
    private val jobDetailLiveData = MutableLiveData<Resource<JobDetail>>()
    /**
     * Starts at 1 and is overwritten with totalPages from each successful loadJobs response, so it
     * holds the last reported page count rather than the last page requested.
     */
    private var currentPage = 1

    val jobs: MutableLiveData<Resource<List<JobDetail>>>
        get() = jobsLiveData

    val jobDetail: MutableLiveData<Resource<JobDetail>>
        get() = jobDetailLiveData

    fun getCurrentPage(): Int {
        return currentPage
    }

    fun loadJobDetail(jobUuid: String) {
        jobRepository
            .getJobDetails(jobUuid)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<JobDetail>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(jobDetailsResponse: ApiResponse<JobDetail>) {
                    val data = jobDetailsResponse.data
                    // A non-success response, or a success with null data, posts nothing, so
                    // observers keep whatever value they had.
                    if (jobDetailsResponse.isSuccess && data != null) {
                        jobDetailLiveData.setValue(Resource.success(data))
                    }
                }

                override fun onError(e: Throwable) {
                    // Only NoConnectivityException is told apart here; every other error becomes
                    // Resource.error(null, null).
                    if (e is NoConnectivityException) {
                        jobDetailLiveData.setValue(Resource.noConnectivity())
                    } else {
                        jobDetailLiveData.setValue(Resource.error(null, null))
                    }
                }
            })
    }

    fun loadJobs(
        page: Int,
        jobSortAndFilter: JobSortAndFilter
    ) {
        // Pages are fetched 20 jobs at a time.
        jobRepository
            .requestJobList(page, 20, jobSortAndFilter)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                object : SingleObserver<ApiResponse<List<JobDetail>>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        // Only the first page posts a loading state, so loading a later page does
                        // not replace the list already shown with a loading Resource.
                        if (page == 1) {
                            jobsLiveData.setValue(Resource.loading(null, page))
                        }
                    }

                    override fun onSuccess(jobsResponse: ApiResponse<List<JobDetail>>) {
                        val jobs = jobsResponse.data
                        if (jobsResponse.isSuccess && jobs != null) {
                            currentPage = jobsResponse.totalPages.toInt()
                            // An empty page is posted as successEmpty rather than successPaged.
                            // For example, requesting page 3 and getting no jobs posts
                            // successEmpty(jobs, 3).
                            if (!jobs.isEmpty()) {
                                jobsLiveData.setValue(Resource.successPaged(jobs, page))
                            } else {
                                jobsLiveData.setValue(Resource.successEmpty(jobs, page))
                            }
                        } else {
                            // A non-success response keeps the page number through errorPaged.
                            jobsLiveData.setValue(Resource.errorPaged(null, null, page))
                        }
                    }

                    // Errors thrown here are not tagged with the page. A generic failure passes
                    // the exception message on in the Resource.
                    override fun onError(e: Throwable) {
                        if (e is NoConnectivityException) {
                            jobsLiveData.setValue(Resource.noConnectivity())
                        } else {
                            jobsLiveData.setValue(Resource.error(e.message, null))
                        }
                    }
                }
            )
    }
}
