/*
 * Loads everything an organization detail screen needs: the organization record plus the first
 * page of up to four jobs, customers and properties linked to that organization, fetched at the
 * same time on the IO dispatcher and merged into one OrganizationDetailState. Progress goes out
 * through details as loading, then success, or as noConnection or error if any fetch throws. Each
 * call to loadOrganisationDetails starts its own coroutine in viewModelScope, so overlapping calls
 * are not cancelled and whichever finishes last sets the value.
 */
package mivorio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.customers.CustomerSortAndFilter
import app.job3.JobService
import app.jobs2.JobSortAndFilter
import logging.Logger
import organizationdetail.OrganizationDetailState
import resource.Resource
import customerapi.CustomerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.OrganisationRepository as OrganizationService
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class OrganizationDetailViewModel(
    private val organizationRepository: OrganizationService,
    private val jobRepository: JobService,
    private val customerRepository: CustomerApi,
) : DisposableViewModel() {

    /**
     * Written only inside the launched coroutine; assigning value needs the main thread, which
     * holds because viewModelScope runs on the main dispatcher and withContext returns there
     * before each assignment.
     */
    private val mutableDetails: MutableLiveData<Resource<OrganizationDetailState>> = MutableLiveData()

    fun loadOrganisationDetails(organisationId: String) {
        viewModelScope.launch { 

            // Jobs come newest scheduled start first and customers oldest created first; both
            // filters carry the organization id so only its records are returned.
            val jobSortAndFilter = JobSortAndFilter().apply {
                sortOrder = "DESC"
                sortBy = "scheduled_start_time"
                organizationUid = organisationId
            }
            val customerSortAndFilter = CustomerSortAndFilter().apply {
                sortOrder = "ASC"
                sortBy = "created_at"
                organizationUid = organisationId
            }
            try {
                mutableDetails.value = Resource.loading(null)
                // The four async blocks are children of this withContext scope, so if one throws,
                // the others are cancelled and the exception leaves withContext into the catch
                // below.
                val mivoRioState = withContext(Dispatchers.IO) {
                    val mivoRioDeferred = async {
                        organizationRepository.fetchOrganizationDetail(organisationId)
                    }
                    val jobListDeferred = async {
                        jobRepository.fetchJobList(1, 4, jobSortAndFilter)
                    }
                    val customerListDeferred = async {
                        customerRepository.fetchCustomers(1, 4, customerSortAndFilter)
                    }
                    val propertyListDeferred = async {
                        organizationRepository.fetchProperties(
                            page = 1,
                            limit = 4,
                            sortOrder = "ASC",
                            sortBy = "property_name",
                            organizationId = organisationId
                        )
                    }
                    // The requests already run concurrently, so awaiting in this order does not
                    // serialize them.
                    val mivoRioResponse = mivoRioDeferred.await()
                    val customerListResponse = customerListDeferred.await()
                    val jobListResponse = jobListDeferred.await()
                    val propertyListResponse = propertyListDeferred.await()
                    
                    // Only displayable fields are kept. A null customFields list yields an empty
                    // map, and fields without a group name share one group.
                    val customFieldList = mivoRioResponse.data.customFields?.filter { it.isDisplayable() }
                    val customFieldMap = customFieldList?.groupBy { it.groupName.orEmpty() } ?: emptyMap()
                    
                    OrganizationDetailState(
                        organisation = mivoRioResponse.data,
                        customers = customerListResponse.data,
                        jobs = jobListResponse.data,
                        properties = propertyListResponse.data,
                        jobCount = jobListResponse.totalRecords.toInt(),
                        total = customerListResponse.totalRecords.toInt(),
                        propertyCount = propertyListResponse.totalRecords.toInt(),
                        customFields = customFieldMap,
                    ) 
                }
                mutableDetails.value = Resource.success(mivoRioState)
            } catch (e: Exception) {
                Logger.e(e)
                // Only NoConnectivityException gets its own state; every other exception becomes
                // an error carrying no data and no message.
                if (e is NoConnectivityException) {
                    mutableDetails.value = Resource.noConnection()
                } else {
                    mutableDetails.value = Resource.error(null, null)
                }
            }
        }
    }

    /**
     * Read-only view of mutableDetails for observers.
     */
    val details: LiveData<Resource<OrganizationDetailState>> = mutableDetails
}
