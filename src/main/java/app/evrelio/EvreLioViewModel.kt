/*
 * Fetches properties one page at a time and publishes each outcome as a Resource through
 * properties. loadProperties runs in viewModelScope and emits loading, then success, empty, error
 * or noConnection, each tagged with the requested page. filter is read when the call runs, so set
 * it before loading.
 */
package app.evrelio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.jobs2.Property2
import logging.Logger
import app.property.PropertySortAndFilter
import app.repository.AttachmentRepository
import resource.Resource
import kotlinx.coroutines.launch
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class EvreLioViewModel(private val propertyRepository: AttachmentRepository) :
    DisposableViewModel() {
    private val propertiesLiveData: MutableLiveData<Resource<List<Property2>?>> = MutableLiveData()
    var selectedProperty: Property2? = null
    var filter: PropertySortAndFilter = PropertySortAndFilter()
    var currentPage: Int = 1

    val properties: LiveData<Resource<List<Property2>?>>
        get() = propertiesLiveData

    fun loadProperties(page: Int) {
        viewModelScope.launch {
            try {
                propertiesLiveData.value = Resource.loading(null, page)
                val body = propertyRepository.fetchProperties(
                    pageNumber = page,
                    pageSize = 20,
                    params = filter
                )
                // Stores the response's total page count as an Int, before the data is checked.
                currentPage = body.totalPages.toInt()
                val result = body.data
                // A failed response or null data yields error with no message, and an empty list
                // yields empty rather than success.
                if (body.isSuccess && result != null) {
                    if (result.isNotEmpty()) {
                        propertiesLiveData.value = Resource.success(result, page)
                    } else {
                        propertiesLiveData.value = Resource.empty(result, page)
                    }
                } else {
                    propertiesLiveData.value = Resource.error(null, null, page)
                }
            } catch (e: Exception) {
                Logger.instance.log(e)
                // Every exception is logged first; lost connectivity gets its own state, while
                // other failures carry their message.
                if (e is NoConnectivityException) {
                    propertiesLiveData.value = Resource.noConnection(page)
                } else {
                    propertiesLiveData.value = Resource.error(e.message, null, page)
                }
            }
        }
    }
}
