/*
 * Loads one page of properties at a time from AttachmentRepository and records the outcome in
 * PropertyViewState as a PageState tagged with the page number. Each load first publishes Loading.
 * It then publishes one of four results: Success with the rows and totals, Empty when the call
 * failed or returned no rows, OfflineError for a NoConnectivityException, or Error for any other
 * exception. Every result clears showSwipeToRefresh. The sort and filter is kept in a private
 * field and used on the next load, and page 1 is requested at construction.
 */
package app.property.viewstate

import app.property.PropertySortAndFilter
import app.repository.AttachmentRepository
import com.airbnb.mvrx.MavericksViewModelFactory
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import ui.base.PageState
import ui.base.ViewModelFactory
import zuper.libraries.data.remote.NoConnectivityException

class PropertyListingViewModel(
    private val initialState: PropertyViewState, private val repository: AttachmentRepository
) : BaseViewModel<PropertyViewState, ListingEffect>(initialState) {
    private var sortAndFilter = PropertySortAndFilter()

    init {
        loadProperties(1)
    }

    fun loadProperties(page: Int) {
        viewModelScope.launch {
            try {
                setState { copy(screenLceState = PageState.Loading(pageNo = page)) }

                // The page size is fixed at 20, so with paging starting at 1, page 3 asks for
                // records 41 to 60.
                val response = repository.getProperties(page, 20, sortAndFilter)
                // An unsuccessful response also lands in the Empty branch, so only thrown
                // exceptions reach the error states.
                if (response.isSuccess && !response.data.isNullOrEmpty()) {
                    // The properties list is replaced with this page's rows rather than appended
                    // to earlier pages.
                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.Success(pageNo = page),
                            properties = response.data!!,
                            totalPropertyPages = response.totalPages,
                            totalPropertyRecords = response.totalRecords
                        )
                    }
                } else {
                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.Empty(pageNo = page),
                            totalPropertyPages = response.totalPages,
                            totalPropertyRecords = response.totalRecords
                        )
                    }
                }
            } catch (ex: Exception) {
                if (ex is NoConnectivityException) {
                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.OfflineError(pageNo = page)
                        )
                    }
                } else {
                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.Error(pageNo = page)
                        )
                    }
                }
            }
        }
    }

    /**
     * This does not reload, so the new value takes effect only on the next loadProperties call.
     */
    fun setSortAndFilter(propertySortAndFilter: PropertySortAndFilter) {
        sortAndFilter = propertySortAndFilter
    }

    companion object :
        MavericksViewModelFactory<PropertyListingViewModel, PropertyViewState> by ViewModelFactory(
            PropertyListingViewModel::class.java
        )
}
