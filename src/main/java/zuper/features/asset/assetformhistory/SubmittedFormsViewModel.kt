/*
 * Fetches one page of an asset's submitted forms at a time in viewModelScope and posts loading,
 * then success or error, to a single LiveData. Each Resource is tagged with its page number, so an
 * observer can tell which page a result belongs to. totalPages returns the count from the latest
 * response and is 0 before any response arrives.
 */
package zuper.features.asset.assetformhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.HistoryService
import kotlinx.coroutines.launch
import logging.Logger
import resource.Resource
import submittedforms.SubmittedForm
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/** The asset's submitted forms, a page of 20 at a time, with the page count the server gives. */
class SubmittedFormsViewModel(private val assets: HistoryService) : DisposableViewModel() {
    private val forms = MutableLiveData<Resource<List<SubmittedForm>>>()
    private var pages = 0

    fun submittedForms(): LiveData<Resource<List<SubmittedForm>>> = forms

    fun totalPages(): Int = pages

    fun loadSubmittedForms(page: Int, assetUid: String) {
        viewModelScope.launch {
            forms.value = Resource.loading(null, page)
            try {
                // The page size is fixed at 20, and page is passed on as given.
                val response = assets.fetchSubmittedForms(assetUid, page, 20)
                // A missing count becomes 0, and pages is set before the success check, so an
                // unsuccessful response also updates it.
                pages = response.totalPages ?: 0
                forms.value = if (response.isSuccess && response.data != null) Resource.success(response.data, page)
                else Resource.error(response.message, null, page)
            } catch (e: Exception) {
                Logger.log(e)
                // An offline failure gets its own state; any other exception becomes an error
                // carrying its message, and both keep the page number.
                forms.value = if (e is NoConnectivityException) Resource.noConnection(page) else Resource.error(e.message, null, page)
            }
        }
    }
}
