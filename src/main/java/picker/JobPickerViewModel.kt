package picker

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.job3.JobService
import app.jobs2.JobDetail
import app.jobs2.JobSortAndFilter
import app.model.ApiResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import logging.Logger
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Pages of jobs (20 a page) for the job picker, with the caller's filter and the typed query as its
 * keyword. Search results are always page 1; the picked job is kept until the screen returns it.
 */
class JobPickerViewModel(private val jobRepository: JobService) : DisposableViewModel() {

    val jobsLiveData = MutableLiveData<Resource<List<JobDetail>>>()

    private val query = MutableLiveData<String?>()
    private var searchSubject = PublishSubject.create<String>()
    private var filter = JobSortAndFilter()
    private var totalPages = 0
    private var selectedJob: JobDetail? = null

    init {
        subscribeToSearch()
    }

    /** The search box text; null when the search is closed. */
    fun searchQuery(): MutableLiveData<String?> = query

    fun applyFilter(jobSortAndFilter: JobSortAndFilter) {
        filter = jobSortAndFilter
    }

    fun selectJob(job: JobDetail?) {
        selectedJob = job
    }

    fun getSelectedJob(): JobDetail? = selectedJob

    fun currentPage(): Int = totalPages

    /** Searches with the current query text; an empty query sends nothing. */
    fun search() {
        query.value?.let { searchSubject.onNext(it) }
    }

    /** Drops a search still waiting or running, so it cannot replace the list loaded after the search closed. */
    fun clearJobs() {
        searchSubject = PublishSubject.create()
        subscribeToSearch()
    }

    fun loadPage(page: Int) {
        if (page == 1) jobsLiveData.value = Resource.loading(null, page)
        disposables.add(request(page, query.value).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ post(it, page) }, { postError(it, page) }))
    }

    private fun subscribeToSearch() {
        disposables.add(searchSubject.debounce(500, TimeUnit.MILLISECONDS)
            .filter { !TextUtils.isEmpty(it) }
            .distinctUntilChanged()
            .switchMap { request(1, it).observeOn(AndroidSchedulers.mainThread()).doOnError { e -> postError(e, 1) }.toObservable().onErrorResumeNext(Observable.empty()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ post(it, 1) }, { postError(it, 1) }))
    }

    private fun request(page: Int, keyword: String?): Single<ApiResponse<List<JobDetail>>> {
        filter.keyword = keyword
        return jobRepository.requestJobList(page, 20, filter).subscribeOn(Schedulers.io())
    }

    private fun post(response: ApiResponse<List<JobDetail>>, page: Int) {
        val jobs = response.data
        if (!response.isSuccess || jobs == null) {
            jobsLiveData.value = Resource.error(null, null, page)
            return
        }
        totalPages = response.totalPages ?: 0
        jobsLiveData.value = Resource.success(jobs, page)
    }

    private fun postError(e: Throwable, page: Int) {
        // An interrupted search (a newer query replaced it) posts nothing.
        if (e is InterruptedIOException) return
        if (e is NoConnectivityException) {
            jobsLiveData.value = Resource.noConnectivity(page)
        } else {
            Logger.instance.e(e)
            jobsLiveData.value = Resource.error(e.message, null, page)
        }
    }
}
