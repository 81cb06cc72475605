/*
 * Starts a coroutine in viewModelScope on each load call, runs the repository fetch on the IO
 * dispatcher, and posts each outcome to one LiveData as a Resource: loading, then success, error
 * or no-connection.
 */
package features.propertydetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.base.DisposableViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.repository.AttachmentRepository
import resource.Resource
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Loads a property's details and groups its displayable custom fields by group name.
 */
class PropertyDetailViewModel(
    val repository: AttachmentRepository
) : DisposableViewModel() {
    private val propertyDetailResult = MutableLiveData<Resource<PropertyDataWrapper>>()
    val propertyDetailLiveData: LiveData<Resource<PropertyDataWrapper>> get() = propertyDetailResult

    fun loadPropertyDetail(propertyId: String) {
        viewModelScope.launch {
            try {
                // Emitted first on every call, so observers see loading again when a load is
                // repeated.
                propertyDetailResult.value = Resource.loading(null)
                // withContext returns to the launching dispatcher, so the later value assignments
                // stay on the main thread.
                val response = withContext(Dispatchers.IO) {
                    repository.fetchPropertyDetail(propertyId)
                }
                if (response.isSuccess) {
                    // Keeps only displayable fields; two in group A plus one with no group name
                    // give A mapped to two fields and an empty key mapped to one, and null
                    // customFields gives an empty map.
                    propertyDetailResult.value = Resource.success(
                        PropertyDataWrapper(
                            response.data,
                            response.data.customFields?.filter { it.isDisplayable() }?.groupBy { it.groupName ?: "" } ?: emptyMap()
                        )
                    )
                } else {
                    propertyDetailResult.value = Resource.error(null, null)
                }
            } catch (e: Exception) {
                Logger.instance.e(e)
                // Only this exception maps to noConnection; any other failure becomes the same
                // bare error as an unsuccessful response.
                if (e is NoConnectivityException) {
                    propertyDetailResult.value = Resource.noConnection()
                } else {
                    propertyDetailResult.value = Resource.error(null, null)
                }
            }
        }
    }
}
