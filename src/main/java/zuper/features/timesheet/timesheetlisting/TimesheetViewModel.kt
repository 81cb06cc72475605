/*
 * Loads pages of timesheets and deletes entries by awaiting ContactRepository's Rx calls inside
 * viewModelScope. The calls are subscribed on the io scheduler, and the coroutine resumes on the
 * main dispatcher, so the LiveData values can be set directly. totalPages is refreshed by each
 * successful load and kept for callers to read.
 */
package zuper.features.timesheet.timesheetlisting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.timesheet.model.Timesheet
import app.timesheet.model.TimesheetFilter
import contact.ContactRepository
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Pages of timesheet entries for a filter, and deleting an entry. Each load posts loading, then
 * success, noInternet or error, all carrying the page asked for.
 */
class TimesheetViewModel @Inject constructor(private val timesheetRepository: ContactRepository) : DisposableViewModel() {

    /**
     * Starts at 1, becomes 1 again when a response omits it, and keeps its last value after a
     * failed load.
     */
    private var totalPages = 1
    private val timesheetsOf = MutableLiveData<Resource<List<Timesheet>>>()
    private val deleteOf = MutableLiveData<Resource<Any>>()

    fun getTotalPages(): Int = totalPages

    fun getTimesheetsState(): LiveData<Resource<List<Timesheet>>> = timesheetsOf

    fun getDeleteState(): LiveData<Resource<Any>> = deleteOf

    fun loadTimesheets(filter: TimesheetFilter, page: Int) {
        viewModelScope.launch {
            try {
                // Setting value needs the main thread, which viewModelScope's dispatcher provides.
                timesheetsOf.value = Resource.loading(null, page)
                val response = timesheetRepository.getTimesheets(filter, page, PAGE_SIZE)
                    .subscribeOn(Schedulers.io()).await()
                totalPages = response.totalPages ?: 1
                timesheetsOf.value = Resource.success(response.data ?: emptyList(), page)
            } catch (throwable: Exception) {
                Logger.log("error timesheets " + throwable)
                // A missing network gives noInternet and any other exception gives a generic
                // error. Both carry the page that failed.
                timesheetsOf.value = if (throwable is NoConnectivityException) Resource.noInternet(page) else Resource.error(null, null, page)
            }
        }
    }

    fun deleteTimesheet(timesheetUid: String, reason: String?) {
        viewModelScope.launch {
            try {
                // Delete states carry no page number.
                deleteOf.value = Resource.loading(null)
                val response = timesheetRepository.deleteTimesheet(timesheetUid, reason)
                    .subscribeOn(Schedulers.io()).await()
                deleteOf.value = Resource.success(response.data)
            } catch (throwable: Exception) {
                Logger.log("error delete timesheet " + throwable)
                deleteOf.value = if (throwable is NoConnectivityException) Resource.noInternet() else Resource.error(null, null)
            }
        }
    }

    companion object {
        /**
         * The number of entries asked for in each page request.
         */
        private const val PAGE_SIZE = 20
    }
}
