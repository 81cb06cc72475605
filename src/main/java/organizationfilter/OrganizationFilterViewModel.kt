/*
 * Holds the organization filter screen's state and keeps an OrganizationSortAndFilter in step with
 * it. The setters update both, while resetFilters and updateFilterCount emit events carrying the
 * current filters.
 */
package organizationfilter

import ui.base.BaseViewModel
import ui.base.ViewModelFactory
import com.airbnb.mvrx.MavericksViewModelFactory
import app.organization.OrganizationSortAndFilter

class OrganizationFilterViewModel(
    private val initialState: OrganizationFilterViewState,
) : BaseViewModel<OrganizationFilterViewState, OrganizationFilterEvent>(initialState) {

    companion object : MavericksViewModelFactory<OrganizationFilterViewModel, OrganizationFilterViewState> by ViewModelFactory(
        OrganizationFilterViewModel::class.java
    )

    /**
     * Kept outside the view state; only resetFilters and updateFilterCount publish it through
     * events.
     */
    private var filters: OrganizationSortAndFilter = OrganizationSortAndFilter()

    fun resetFilters() {
        withState {
            filters = OrganizationSortAndFilter()
            // Restores the state given to the constructor, not a fresh default one.
            setState { initialState }
            emitEffect { OrganizationFilterEvent.FiltersReset(filters) }
        }
    }

    fun setActiveStatus(index: Int) {
        // index must be a valid StatusFilter ordinal position, or this throws.
        val selectedStatus = StatusFilter.values()[index]
        filters = filters.copy(isActive = selectedStatus.isActive)
        setState { copy(activeStatus = selectedStatus) }
    }

    fun setKeyword(keyword: String?) {
        filters = filters.copy(keyword = keyword)
        setState { copy(keyword = keyword) }
    }

    fun updateFilterCount() {
        withState { state ->
            var count = 0
            // For example, a non-empty keyword plus a status whose isActive is non-null gives a
            // count of 2.
            if (state.keyword?.isNotEmpty() == true) count++
            if (state.activeStatus.isActive != null) count++

            setState { copy(filterCount = count) }
            emitEffect { OrganizationFilterEvent.FilterCountChanged(filters) }
        }
    }
}
