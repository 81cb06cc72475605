/*
 * Loads schedule data through JobService and publishes each result as a Resource in LiveData for
 * the screen to observe. Categories, a single job's details and the paged job list use RxJava
 * Singles that run on the io scheduler and deliver on the main thread, with each subscription
 * added to the inherited disposables. Monthly job counts and holidays use a coroutine in
 * viewModelScope that sends two requests in parallel. They are cached by the month's millisecond
 * range, so repeated calls for dates in the same month return early. A result is dropped if the
 * range has moved to another month in the meantime.
 */
package app.filter

import io.reactivex.SingleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.DateUtils2
import app.job3.JobService
import app.jobs2.JobDetail
import app.jobs2.JobDetailsCategory
import app.jobs2.JobSortAndFilter
import app.model.ApiResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import resource.Resource
import logging.Logger
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.base.DisposableViewModel
import io.reactivex.schedulers.Schedulers
import zuper.libraries.data.remote.NoConnectivityException
import javax.inject.Inject

class ScheduleViewModel @Inject constructor(private val jobRepository: JobService) : DisposableViewModel() {
    private val _jobsLiveData = MutableLiveData<Resource<List<JobDetail?>?>>()
    val jobsLiveData: LiveData<Resource<List<JobDetail?>?>>
        get() = _jobsLiveData
    private val _jobDetailsLiveData = MutableLiveData<Resource<JobDetail?>>()
    val jobDetailsLiveData: LiveData<Resource<JobDetail?>>
        get() = _jobDetailsLiveData
    /**
     * Unlike the other streams, this one is exposed as MutableLiveData, so code outside the class
     * can also set its value.
     */
    val categoriesLiveData = MutableLiveData<Resource<List<JobDetailsCategory?>?>>()
    private val _countPairLiveData = MutableLiveData<Resource<JobCountAndHolidays?>>()
    val countPairLiveData: LiveData<Resource<JobCountAndHolidays?>>
        get() = _countPairLiveData
    var totalPages = 0
        private set
    var totalRecords = 0
        private set
    /**
     * A value of -1 means no month is cached. Otherwise these hold the inclusive bounds in
     * milliseconds of the month most recently requested, and loadJobCount compares against them.
     */
    private var rangeStart: Long = -1
    private var rangeEnd: Long = -1
    /**
     * Keyed by the millisecond value parsed from each ISO date. Every new month gets a new map
     * rather than having the old one cleared, so a JobCountAndHolidays already published keeps its
     * own maps.
     */
    var jobCounts = HashMap<Long, Int>()
        private set
    var holidays = HashMap<Long, Boolean>()
        private set
    /**
     * Entries are only ever added, on the IO dispatcher, so names from months loaded earlier stay
     * in this map.
     */
    val holidayNames = HashMap<Long?, String?>()

    fun loadCategories() {
        jobRepository.getJobStatuses()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<JobDetailsCategory>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(categoriesResponse: ApiResponse<List<JobDetailsCategory>>) {
                    // A response that is not a success posts an error with no message. It does not
                    // fall through to onError.
                    if (categoriesResponse.isSuccess) {
                        categoriesLiveData.value = Resource.success(categoriesResponse.data)
                    } else {
                        categoriesLiveData.value = Resource.error(null, null)
                    }
                }

                override fun onError(e: Throwable) {
                    categoriesLiveData.value = Resource.error(null, null)
                }
            })
    }

    fun loadJobDetails(jobUid: String?) {
        // A null jobUid throws NullPointerException here, before any request is sent.
        jobRepository.getJobDetails(jobUid!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<JobDetail>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(jobDetailsResponse: ApiResponse<JobDetail>) {
                    // When the response is not a success, or its data is null, an error is posted.
                    if (jobDetailsResponse.isSuccess && jobDetailsResponse.data != null) {
                        _jobDetailsLiveData.value = Resource.success(jobDetailsResponse.data)
                    } else {
                        _jobDetailsLiveData.value = Resource.error<JobDetail?>(null, null)
                    }
                }

                override fun onError(e: Throwable) {
                    // With no connectivity, the observer gets an offline state and nothing is
                    // logged. Any other failure is logged and passes its message on.
                    if (e is NoConnectivityException) {
                        _jobDetailsLiveData.value = Resource.offline<JobDetail?>()
                    } else {
                        Logger.instance.error(e)
                        _jobDetailsLiveData.value = Resource.error<JobDetail?>(e.message, null)
                    }
                }
            })
    }

    fun loadJobCount(selectedDateCal: Calendar) {
        // If the selected time falls inside the cached range, nothing happens. For example, with 1
        // Mar to 31 Mar cached, selecting 20 Mar returns here even if the March request is still
        // running.
        if (rangeStart >= 0 && rangeEnd >= 0) {
            val t = selectedDateCal.getTimeInMillis()
            if (t in rangeStart..rangeEnd) // List is up to date
                return
        }
        // The maps are replaced before fetching, so anyone reading them during the load sees empty
        // maps.
        jobCounts = HashMap<Long, Int>()
        holidays = HashMap<Long, Boolean>()
        val startCal = Calendar.getInstance()
        startCal.setTimeInMillis(selectedDateCal.getTimeInMillis())
        // Both bounds cover whole days. For example, 15 Mar 10:00 gives a range from 1 Mar
        // 00:00:00.000 to 31 Mar 23:59:59.999.
        startCal[Calendar.DATE] = startCal.getActualMinimum(Calendar.DATE)
        startCal[Calendar.HOUR_OF_DAY] = startCal.getActualMinimum(Calendar.HOUR_OF_DAY)
        startCal[Calendar.MINUTE] = startCal.getActualMinimum(Calendar.MINUTE)
        startCal[Calendar.SECOND] = startCal.getActualMinimum(Calendar.SECOND)
        startCal[Calendar.MILLISECOND] = startCal.getActualMinimum(Calendar.MILLISECOND)
        val endCal = Calendar.getInstance()
        endCal.setTimeInMillis(selectedDateCal.getTimeInMillis())
        endCal[Calendar.DATE] = endCal.getActualMaximum(Calendar.DATE)
        endCal[Calendar.HOUR_OF_DAY] = endCal.getActualMaximum(Calendar.HOUR_OF_DAY)
        endCal[Calendar.MINUTE] = endCal.getActualMaximum(Calendar.MINUTE)
        endCal[Calendar.SECOND] = endCal.getActualMaximum(Calendar.SECOND)
        endCal[Calendar.MILLISECOND] = endCal.getActualMaximum(Calendar.MILLISECOND)

        // The count request takes plain ISO dates. The holiday request takes UTC date-times with
        // no zone.
        val fromDate = DateUtils2.formatIsoDate(startCal.getTimeInMillis())
        val toDate = DateUtils2.formatIsoDate(endCal.getTimeInMillis())

        val fromDateWithTime = DateUtils2.formatUtcDateTimeNoZone(startCal.getTimeInMillis())
        val endDateWithTime = DateUtils2.formatUtcDateTimeNoZone(endCal.getTimeInMillis())
        // The range is stored before the request starts, so further calls for this month return
        // early. requestStart records which request this coroutine belongs to.
        rangeStart = startCal.getTimeInMillis()
        rangeEnd = endCal.getTimeInMillis()
        val requestStart = rangeStart

        viewModelScope.launch {
            try {
                // Both requests run at the same time inside coroutineScope. If either one throws,
                // the other is cancelled and the exception reaches the catch below.
                val (first, second) = coroutineScope {
                    val jobCountDeferred = async { jobRepository.getJobUsers(fromDate, toDate).data }
                    val holidaysDeferred = async { jobRepository.fetchJobItems(fromDateWithTime, endDateWithTime, 1000, 1).data }
                    Pair(
                        jobCountDeferred.await(),
                        holidaysDeferred.await()
                    )
                }

                val jobCountResult = first
                val holidaysResult = second

                val newJobCounts = HashMap<Long, Int>()
                val newHolidays = HashMap<Long, Boolean>()

                // Parsing runs on the IO dispatcher. If two entries have the same date, the later
                // one overwrites the earlier one in the map.
                withContext(Dispatchers.IO) {
                    for (n in jobCountResult) newJobCounts[DateUtils2.parseIsoDate(n.date)
                        .time] = n.jobs
                    for (holiday in holidaysResult) {
                        val time: Long = DateUtils2.parseIsoDate(holiday.date).time
                        newHolidays.put(time, true)
                        holidayNames.put(time, holiday.holidayName)
                    }
                }

                // Discards a result that is out of date. If a March request is running and the
                // user moves to April, rangeStart becomes 1 Apr, so the March counts are dropped
                // here. Their holiday names have already gone into holidayNames by this point.
                if (rangeStart != requestStart) return@launch
                jobCounts = newJobCounts
                holidays = newHolidays
                _countPairLiveData.value =
                    Resource.success<JobCountAndHolidays?>(JobCountAndHolidays(jobCounts, holidays))
            } catch (e: Exception) {
                // A failure is logged and the range is cleared so the month is fetched again, and
                // countPairLiveData keeps its previous value.
                if (rangeStart == requestStart) {
                    // The range is reset only if it still belongs to this request, so a failure
                    // for an older month cannot wipe out the cache for a newer one.
                    rangeStart = -1
                    rangeEnd = -1
                }
                Logger.instance.warn(e)
            }
        }
    }

    fun loadJobs(page: Int, filter: JobSortAndFilter?) {
        // Each request asks for 20 jobs per page. A null filter throws NullPointerException before
        // anything is sent.
        jobRepository
            .requestJobList(page, 20, filter!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<JobDetail>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    // Only the first page posts a loading state, so loading a later page does not
                    // blank the list already shown.
                    if (page == 1) _jobsLiveData.value = Resource.loading<List<JobDetail?>?>(null)
                }

                override fun onSuccess(jobsResponse: ApiResponse<List<JobDetail>>) {
                    // Both totals are updated before success is checked, so a failed response also
                    // overwrites them.
                    totalPages = jobsResponse.totalPages.toInt()
                    totalRecords = jobsResponse.totalRecords.toInt()
                    if (jobsResponse.isSuccess && jobsResponse.data != null) {
                        // At this point data is known not to be null, so this check only separates
                        // empty lists. An empty page posts Resource.empty with its page number.
                        if (!jobsResponse.data.isNullOrEmpty()) {
                            _jobsLiveData.value = Resource.success<List<JobDetail?>?>(
                                jobsResponse.data,
                                page
                            )
                        } else _jobsLiveData.value = Resource.empty<List<JobDetail?>?>(
                            jobsResponse.data, page
                        )
                    } else {
                        _jobsLiveData.value = Resource.error<List<JobDetail?>?>(null, null, page)
                    }
                }

                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException) {
                        // Both the offline and error states carry the page number, so the observer
                        // can tell which page failed.
                        _jobsLiveData.value = Resource.offline<List<JobDetail?>?>(page)
                    } else {
                        Logger.instance.error(e)
                        _jobsLiveData.value = Resource.error<List<JobDetail?>?>(
                            e.message,
                            null,
                            page
                        )
                    }
                }
            })
    }
}
