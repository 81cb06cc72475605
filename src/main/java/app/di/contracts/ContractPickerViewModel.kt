/*
 * Loads contracts from ContractRepository one page at a time and publishes each loading state
 * through contracts, always tagged with the requested page number. requestPage emits loading,
 * fetches a page of 20 with the current filter, then emits success, empty, error or
 * no-connectivity. The filter is read when a request starts, so it must be set before calling
 * requestPage.
 */
package app.di.contracts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.jobs2.JobContract
import contract.ContractsSortAndFilter
import app.contract.ContractRepository
import kotlinx.coroutines.launch
import logging.Logger
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class ContractPickerViewModel(private val contractRepository: ContractRepository): DisposableViewModel() {
    private val contractsData = MutableLiveData<Resource<List<JobContract>>>()
    val contracts: LiveData<Resource<List<JobContract>>>
        get() = contractsData
    var selectedContract: JobContract? = null
    /**
     * Assigned before the success check, so even a failed result overwrites it; 1 is only the
     * value before any response arrives.
     */
    var totalCount = 1
    var filter = ContractsSortAndFilter()

    fun selectContract(contract: JobContract) {
        selectedContract = contract
    }

    fun requestPage(page: Int) {
        viewModelScope.launch {
            try {
                contractsData.value = Resource.loading(null, page)
                val result = contractRepository.fetchContracts(page, 20, filter)
                // totalCount ends up holding the total page count from the response, not the
                // requested page.
                totalCount = result.totalPages.toInt()
                if (result.isSuccess && result.data != null) {
                    // data is already non-null here, so this only separates an empty list, which
                    // becomes the empty state, from a filled one.
                    if (!result.data.isNullOrEmpty()) {
                        contractsData.value = Resource.success(result.data, page)
                    } else {
                        contractsData.value = Resource.empty(result.data, page)
                    }
                } else {
                    // An unsuccessful result or null data gives an error state with no message.
                    contractsData.value = (Resource.error(null, null, page))
                }
            } catch (e: Exception) {
                Logger.error(e)
                // Missing connectivity gets its own state; any other exception carries its
                // message, which may be null.
                if (e is NoConnectivityException) {
                    contractsData.value = Resource.noConnectivity(page)
                } else {
                    contractsData.value = Resource.error(e.message, null, page)
                }
            }
        }
    }


}
