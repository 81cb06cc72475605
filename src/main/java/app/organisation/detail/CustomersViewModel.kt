/*
 * Loads one page of an organisation's customers and publishes each stage of the request through
 * customers as a Resource tagged with the requested page number. loadCustomers runs on
 * viewModelScope, emits loading, fetches on the IO dispatcher, then emits success, empty,
 * no-connection or error. Each response overwrites the page field with its total page count, while
 * the emitted Resources carry the caller's page.
 */
package app.organisation.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.base.DisposableViewModel
import customerapi.CustomerApi
import app.customers.CustomerSortAndFilter
import app.address.Customer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import repository.OrganisationRepository as OrganizationRepository
import resource.Resource
import zuper.libraries.data.remote.NoConnectivityException

class CustomersViewModel(
    private val organizationRepository: OrganizationRepository,
    private val customerRepository: CustomerApi
) : DisposableViewModel() {
    companion object

    private val _customers: MutableLiveData<Resource<List<Customer>>> = MutableLiveData()
    val customers: LiveData<Resource<List<Customer>>> get() = _customers

    // Total page count reported by the last response.
    var page = 1

    fun loadCustomers(page: Int, organisationId: String) {
        viewModelScope.launch {
            val sortAndFilter = CustomerSortAndFilter().apply {
                sortOrder = "ASC"
                sortBy = "created_at"
                this.organisationId = organisationId
            }
            // Loading is published before the fetch so observers can show progress for this page,
            // and assigning value is allowed here because viewModelScope resumes on the main
            // thread.
            _customers.value = Resource.loading(null, page)
            try {
                val response = withContext(Dispatchers.IO) {
                    customerRepository.fetchCustomers(page, 15, sortAndFilter)
                }
                // The qualifier is needed because the page parameter shadows the field, so the
                // field receives the total rather than the requested page.
                this@CustomersViewModel.page = response.totalPages.toInt()
                if (response.isSuccess && response.data != null) {
                    _customers.value = Resource.success(response.data, page)
                } else {
                    _customers.value = Resource.empty(null, page)
                }
            } catch (e: Exception) {
                if (e is NoConnectivityException) {
                    _customers.value = Resource.noConnection(page)
                } else {
                    Logger.instance.log(e)
                    _customers.value = Resource.error(null, null, page)
                }
            }
        }
    }
}
