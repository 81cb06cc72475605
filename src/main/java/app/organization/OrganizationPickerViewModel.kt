/*
 * Requests organisation pages from OrganisationRepository in viewModelScope and publishes each
 * outcome, tagged with its page, on results. The picked organisation is held separately in memory
 * until it is read through selectedOrganization.
 */
package app.organization

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.jobs2.Organization
import kotlinx.coroutines.launch
import logging.Logger
import repository.OrganisationRepository
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * The organisation picker's pages of organisations for the current filter, and the one picked.
 */
class OrganizationPickerViewModel(private val organisationRepository: OrganisationRepository) : DisposableViewModel() {
    private val resultsData = MutableLiveData<Resource<List<Organization>>>()
    val results: LiveData<Resource<List<Organization>>>
        get() = resultsData
    private var selected: Organization? = null
    val selectedOrganization: Organization?
        get() = selected
    var filter = OrganizationSortAndFilter()
    // The total page count of the last response.
    var totalCount = 1

    fun setSelectedOrganization(organization: Organization?) {
        selected = organization
    }

    fun requestPage(page: Int) {
        viewModelScope.launch {
            try {
                resultsData.value = Resource.loading(null, page)
                // Each page holds 20 items. The filter is read when the call is made, so a changed
                // filter takes effect on the next request.
                val body = organisationRepository.getOrganisations(page, 20, filter)
                // This is recorded before the success check, so even a failed response updates it.
                totalCount = body.totalPages.toInt()
                val result = body.data
                if (body.isSuccess && result != null) {
                    // A null list is an error without a message. An empty list, on any page, is
                    // reported as empty.
                    resultsData.value = if (result.isNotEmpty()) Resource.success(result, page) else Resource.empty(result, page)
                } else {
                    resultsData.value = Resource.error(null, null, page)
                }
            } catch (e: Exception) {
                // Every exception is logged, including lost connectivity, before it becomes a
                // state.
                Logger.instance.log(e)
                resultsData.value = if (e is NoConnectivityException) Resource.noConnection(page) else Resource.error(e.message, null, page)
            }
        }
    }
}
