/*
 * Loads the timesheet enrollments for a date, and optionally one team, in a viewModelScope
 * coroutine. The coroutine awaits the repository's Rx single on the IO scheduler and publishes
 * loading, then empty, success, no-internet or error.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.timesheet.model.UserEnrollment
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
 * Timesheet defaulters of a day, optionally of one team. Each load posts loading, then success,
 * empty, noInternet or error.
 */
class InvoiceItem @Inject constructor(private val timesheetRepository: ContactRepository) : DisposableViewModel() {

    private val defaultersOf = MutableLiveData<Resource<List<UserEnrollment>>>()

    val defaultersResource: LiveData<Resource<List<UserEnrollment>>>
        get() = defaultersOf

    fun loadDefaulters(date: String, teamUid: String?) {
        viewModelScope.launch {
            try {
                // Set before the request so observers see loading first. viewModelScope runs on
                // the main thread, so value can be set directly.
                defaultersOf.value = Resource.loading(null)
                val data = timesheetRepository.getEnrollments(date, teamUid).subscribeOn(Schedulers.io()).await().data
                // A null list and an empty list both count as empty.
                defaultersOf.value = if (data.isNullOrEmpty()) Resource.empty(null) else Resource.success(data)
            } catch (throwable: Exception) {
                // The failure is logged before the state is published.
                Logger.log("error defaulters " + throwable)
                // NoConnectivityException maps to noInternet. Anything else maps to an error with
                // no message and no data.
                defaultersOf.value = if (throwable is NoConnectivityException) Resource.noInternet() else Resource.error(null, null)
            }
        }
    }
}
