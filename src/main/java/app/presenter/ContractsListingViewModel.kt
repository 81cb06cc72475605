/*
 * Loads one page of contracts from ContractRepository and publishes the result as
 * ContractsViewState through Mavericks setState. Each call first marks that page as loading, then
 * fetches 20 records with the current contractsSortAndFilter. It ends in Success, Empty,
 * OfflineError or Error for that page number. Page 1 is requested as soon as the view model is
 * built, and every outcome turns off swipe-to-refresh.
 */
package app.presenter

import com.airbnb.mvrx.MavericksViewModelFactory
import contract.ContractsSortAndFilter
import app.contract.ContractRepository
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import ui.base.PageState
import ui.base.ViewModelFactory
import zuper.libraries.data.remote.NoConnectivityException

class ContractsListingViewModel(
    private val initialState: ContractsViewState,
    private val repository: ContractRepository,
) : BaseViewModel<ContractsViewState, Any>(initialState) {

    /**
     * The companion serves as the Mavericks factory by delegating to ViewModelFactory for this
     * class.
     */
    companion object :
        MavericksViewModelFactory<ContractsListingViewModel, ContractsViewState> by ViewModelFactory(
            ContractsListingViewModel::class.java
        )

    /**
     * Read only when a fetch starts, so a change takes effect on the next getContracts call.
     */
    var contractsSortAndFilter: ContractsSortAndFilter = ContractsSortAndFilter()

    /**
     * Runs at construction, so page 1 loads at once with the default filter.
     */
    init {
        getContracts(1)
    }

    fun getContracts(pageNumber: Int) {
        viewModelScope.launch {
            try {
                setState {
                    copy(
                        screenLceState = PageState.Loading(pageNumber),
                    )
                }
                // Page size is fixed at 20 records per request.
                val response = repository.fetchContracts(
                    pageNumber, 20, contractsSortAndFilter
                )
                // Success needs both the success flag and at least one contract; a successful
                // reply with a null or empty list becomes Empty.
                if (response.isSuccess && response.data?.isNotEmpty() == true) {
                    val data = response.data
                    // contracts is replaced by this page's list rather than appended, so page 2
                    // holds only its own records.
                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.Success(pageNo = pageNumber),
                            contracts = data,
                            totalContractPages = response.totalPages,
                            totalContractRecords = response.totalRecords
                        )
                    }
                } else {
                    // Empty updates the totals but keeps whatever contracts the state already
                    // held.
                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.Empty(pageNo = pageNumber),
                            totalContractPages = response.totalPages,
                            totalContractRecords = response.totalRecords
                        )
                    }
                }
            } catch (e: Exception) {
                // A missing connection is reported as OfflineError and other exceptions as Error;
                // neither changes contracts or totals.
                if (e is NoConnectivityException) {
                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.OfflineError(
                                pageNo = pageNumber
                            )
                        )
                    }
                } else {
                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.Error(
                                pageNo = pageNumber
                            )
                        )
                    }
                }
            }
        }
    }

}
