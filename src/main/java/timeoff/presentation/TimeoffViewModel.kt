/*
 * Loads time-off entries for a date range and exposes each status list, plus one entry's detail,
 * as LiveData streams for the UI to observe. Each load method launches a coroutine on
 * viewModelScope and builds its request. It posts loading, awaits the repository's Rx call on the
 * io scheduler, then posts success, empty, error or noInternet to its own stream. setDateRange
 * must run before a list load for the range to apply, because the range is read only when a
 * request is built. The list loads do not depend on each other, and each writes only its own
 * stream.
 */
package timeoff.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.ApiResponse
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger
import contact.ContactRepository
import request.TimeoffRequest
import resource.Resource
import timeoff.Timeoff
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class TimeoffViewModel(private val timesheetRepository: ContactRepository) : DisposableViewModel() {

    /**
     * Both dates stay null until setDateRange is called, and they are copied into every list
     * request unchanged, so a load before any range is set sends null dates.
     */
    private var startDate: String? = null
    private var endDate: String? = null

    /**
     * These mutable backing fields are written only inside this class; the public getters below
     * expose them as read-only LiveData.
     */
    private val approvedTimeoffData = MutableLiveData<Resource<List<Timeoff>>>()
    private val pendingOf = MutableLiveData<Resource<List<Timeoff>>>()
    private val rejectedOf = MutableLiveData<Resource<List<Timeoff>>>()
    private val detailOf = MutableLiveData<Resource<ApiResponse<Timeoff>>>()


    val approvedTimeoff: LiveData<Resource<List<Timeoff>>>
        get() = approvedTimeoffData

    val pendingTimeoff: LiveData<Resource<List<Timeoff>>>
        get() = pendingOf

    val rejectedTimeoff: LiveData<Resource<List<Timeoff>>>
        get() = rejectedOf
    val timeoffDetail: LiveData<Resource<ApiResponse<Timeoff>>>
        get() = detailOf

    /**
     * Fetches entries with status APPROVED for the current range and reports the result through
     * approvedTimeoff.
     */
    fun loadApprovedTimeoff() {
        viewModelScope.launch {
            try {
                val t = TimeoffRequest()
                t.setStatus("APPROVED")
                t.setFromDate(startDate);
                t.setToDate(endDate);
                // Loading is posted before the await, so observers see the loading state while the
                // request is in flight.
                approvedTimeoffData.value = Resource.loading(null)
                // subscribeOn moves the repository work to the io scheduler. await suspends
                // without blocking and resumes on viewModelScope's main dispatcher, which is why
                // the later value assignments may set LiveData directly.
                val response = timesheetRepository.getTimeoffList(t).subscribeOn(Schedulers.io()).await()
                val data = response?.data
                // A list of three entries posts success with those three entries, and an empty
                // list posts empty. A null response or null data falls through the elvis to run
                // and posts a generic error.
                data?.let {
                    if (it.size > 0) {
                        approvedTimeoffData.value = Resource.success(it)
                    } else {
                        approvedTimeoffData.value = Resource.empty(null)
                    }
                } ?: run {
                    approvedTimeoffData.value = Resource.error(null, null)
                }
            } catch (throwable: Exception) {
                Logger.log("error approval "+throwable)
                // A NoConnectivityException becomes noInternet so the UI can show an offline
                // state. Any other exception, including a failed await, becomes a generic error
                // with no data or message.
                when (throwable) {
                    is NoConnectivityException -> {
                        approvedTimeoffData.value = Resource.noInternet()
                    }

                    else -> {
                        approvedTimeoffData.value = Resource.error(null, null)
                    }
                }
            }

        }
    }

    /**
     * Uses the same flow as the approved load but with status PENDING, and writes only pendingOf.
     */
    fun loadPendingTimeoff() {
        viewModelScope.launch {
            try {
                val t = TimeoffRequest()
                t.setStatus("PENDING")
                t.setFromDate(startDate);
                t.setToDate(endDate);
                pendingOf.value = Resource.loading(null)
                val response = timesheetRepository.getTimeoffList(t).subscribeOn(Schedulers.io()).await()
                val data = response?.data
                data?.let {
                    if (it.size > 0) {
                        pendingOf.value = Resource.success(it)
                    } else {
                        pendingOf.value = Resource.empty(null)
                    }
                } ?: run {
                    pendingOf.value = Resource.error(null, null)
                }
            } catch (throwable: Exception) {
                Logger.log("error approval "+throwable)
                when (throwable) {
                    is NoConnectivityException -> {
                        pendingOf.value = Resource.noInternet()
                    }

                    else -> {
                        pendingOf.value = Resource.error(null, null)
                    }
                }
            }

        }
    }

    /**
     * Uses the same flow with status REJECTED, and writes only rejectedOf.
     */
    fun loadRejectedTimeoff() {
        viewModelScope.launch {
            try {
                val t = TimeoffRequest()
                t.setStatus("REJECTED")
                t.setFromDate(startDate);
                t.setToDate(endDate);
                rejectedOf.value = Resource.loading(null)
                val response = timesheetRepository.getTimeoffList(t).subscribeOn(Schedulers.io()).await()
                val data = response?.data
                data?.let {
                    if (it.size > 0) {
                        rejectedOf.value = Resource.success(it)
                    } else {
                        rejectedOf.value = Resource.empty(null)
                    }
                } ?: run {
                    rejectedOf.value = Resource.error(null, null)
                }
            } catch (throwable: Exception) {
                Logger.log("error approval "+throwable)
                when (throwable) {
                    is NoConnectivityException -> {
                        rejectedOf.value = Resource.noInternet()
                    }

                    else -> {
                        rejectedOf.value = Resource.error(null, null)
                    }
                }
            }

        }
    }

    /**
     * Loads one entry by uid. On success, the stream carries the whole ApiResponse rather than
     * just its data.
     */
    fun loadTimeoffDetail(timeoffUid: String) {
        viewModelScope.launch {
            try {
                detailOf.value = Resource.loading(null)

                val response =
                    timesheetRepository.getTimeoffDetail(timeoffUid).subscribeOn(Schedulers.io()).await()
                response?.let {
                    it.data?.let {
                        detailOf.value = Resource.success(response)
                    }
                } ?: run {
                    detailOf.value = Resource.error(null, null)
                }
            } catch (throwable: Exception) {
                // This catch maps exceptions the same way as the list loads but does not log them.
                when (throwable) {
                    is NoConnectivityException -> {
                        detailOf.value = Resource.noInternet()
                    }

                    else -> {
                        detailOf.value = Resource.error(null, null)
                    }
                }
            }

        }
    }

    /**
     * This only stores the range. Callers must invoke the load methods again to fetch data for the
     * new dates.
     */
    fun setDateRange(startDate: String?, endDate: String?) {
        this.startDate = startDate
        this.endDate = endDate
    }
}
