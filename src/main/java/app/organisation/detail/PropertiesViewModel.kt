/*
 * Requests an organisation's properties one page at a time and reports progress and outcome
 * through properties, each Resource tagged with the page that was asked for. loadProperties posts
 * loading on the main thread, calls the organisation repository on the IO dispatcher, then posts
 * success, empty, no-connection or error. The page field ends up holding the total page count from
 * the latest response that returns.
 */
package app.organisation.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.base.DisposableViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import repository.OrganisationRepository as OrganizationRepository
import app.organization.OrganizationProperty
import resource.Resource
import zuper.libraries.data.remote.NoConnectivityException

class PropertiesViewModel(
    private val organizationRepository: OrganizationRepository
) : DisposableViewModel() {
    companion object

    private val _properties: MutableLiveData<Resource<List<OrganizationProperty>>> = MutableLiveData()
    val properties: LiveData<Resource<List<OrganizationProperty>>> get() = _properties

    // Total page count reported by the last response.
    var page = 1

    fun loadProperties(page: Int, organisationId: String) {
        viewModelScope.launch {
            _properties.value = Resource.loading(null, page)
            try {
                val response = withContext(Dispatchers.IO) {
                    // Unlike the other loaders, the sort order and field are passed straight to
                    // the repository instead of through a sort-and-filter object.
                    organizationRepository.fetchProperties(
                        page,
                        15,
                        "ASC",
                        "property_name",
                        organisationId
                    )
                }
                // Because this assignment follows the fetch, a thrown exception leaves the stored
                // total untouched.
                this@PropertiesViewModel.page = response.totalPages.toInt()
                if (response.isSuccess && response.data != null) {
                    _properties.value = Resource.success(response.data, page)
                } else {
                    _properties.value = Resource.empty(null, page)
                }
            } catch (e: Exception) {
                if (e is NoConnectivityException) {
                    _properties.value = Resource.noConnection(page)
                } else {
                    Logger.instance.log(e)
                    _properties.value = Resource.error(null, null, page)
                }
            }
        }
    }
}
