/*
 * Backs a filter screen for history assets by keeping two parallel records: the Mavericks view
 * state that drives the UI, and a private HistoryFilter holding the query, category code, active
 * flag and formatted date bounds. Each setter updates both records. countActiveFilters and
 * resetFilters publish the HistoryFilter to observers through events. Creating the model seeds an
 * "All" category and starts loading the rest from HistoryService, and callers pass list positions
 * that must match the order of the lists shown.
 */
package app.presenter2

import organizationfilter.StatusFilter
import app.common.isConnectivityError
import app.helpers.LokaliseStringProvider
import app.helpers.endOfMonth
import app.helpers.endOfWeek
import app.helpers.formatDate
import app.helpers.startOfMonth
import app.helpers.startOfWeek
import app.ids.core.CoreStringIds
import app.network.HistoryService
import app.remote.HistoryFilter
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import java.time.LocalDate
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import ui.base.PageState
import ui.base.ViewModelFactory

class AssetFilterViewModel(
    private val initialState: AssetFilterViewState,
    private val repository: HistoryService,
    private val resourceProvider: LokaliseStringProvider
) : BaseViewModel<AssetFilterViewState, AssetFilterEvent>(initialState) {

    companion object : MavericksViewModelFactory<AssetFilterViewModel, AssetFilterViewState> {

        private val factory = ViewModelFactory<AssetFilterViewModel, AssetFilterViewState>(AssetFilterViewModel::class.java)

        override fun create(viewModelContext: ViewModelContext, state: AssetFilterViewState): AssetFilterViewModel? {
            return factory.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): AssetFilterViewState? {
            return factory.initialState(viewModelContext)
        }
    }

    /**
     * Simply responsible for holding the state of Filter inputs
     */
    private var filterState = HistoryFilter()

    /**
     * Counts from the view state rather than filterState, one each for a non-empty keyword, a
     * non-blank category code, a preset other than ANY_DATE and a status with non-null isActive; a
     * keyword plus THIS_WEEK gives 2.
     */
    fun countActiveFilters() {
        withState { state ->
            var count = 0
            if (!state.keyword.isNullOrEmpty()) count++
            if (!state.selectedCategoryCode.isNullOrBlank()) count++
            if (state.expiryDate != DatePreset.ANY_DATE) count++
            if (state.activeStatus.isActive != null) count++
            setState { copy(filterCount = count) }
            // The event carries filterState, so listeners receive the values gathered by the
            // setters rather than the view state.
            emitEffect { AssetFilterEvent.FilterStateChanged(filterState) }
        }
    }

    init {
        // Set initial categories with "all" option, before fetching from the connectedAPI
        setState { copy(assetCategories = listOf(CategoryOption(resourceProvider.getString(CoreStringIds.ALL), "")), selectedCategoryPosition = 0) }
        // Loading starts in init, so screenState becomes Loading as soon as the model exists.
        loadCategories()
    }

    fun loadCategories() {
        viewModelScope.launch {
            try {
                setState { copy(screenState = PageState.Loading()) }
                val response = repository.fetchCategories()
                if (response.isSuccess) {
                    withState { state ->
                        val categories = state.assetCategories.toMutableList()
                        categories.addAll(response.data.map { CategoryOption(it.name, it.code) })
                        setState { copy(screenState = PageState.Success(), assetCategories = categories) }
                    }
                } else {
                    // An unsuccessful response sets Error without changing the category list.
                    setState { copy(screenState = PageState.Error()) }
                }
            } catch (e: Exception) {
                // Connectivity failures show OfflineError; any other exception shows the generic
                // Error.
                if (e.isConnectivityError()) {
                    setState { copy(screenState = PageState.OfflineError()) }
                } else {
                    setState { copy(screenState = PageState.Error()) }
                }
            }
        }
    }

    fun setQuery(query: String?) {
        filterState = filterState.copy(query = query)
        setState { copy(keyword = query) }
    }

    fun selectCategory(index: Int) {
        withState { state ->
            val selectedCategory = state.assetCategories[index]
            filterState = filterState.copy(categoryCode = selectedCategory.code)
            setState { copy(selectedCategoryPosition = index) }
        }
    }

    fun setActiveStatus(index: Int) {
        // The index is used as the enum ordinal, so it must be within StatusFilter.values().
        val selectedStatus = StatusFilter.values()[index]
        // A status with null isActive leaves the filter unrestricted and is not counted as active.
        filterState = filterState.copy(activeStatus = selectedStatus.isActive)
        setState { copy(activeStatus = selectedStatus) }
    }

    fun selectDatePreset(index: Int) {
        val selectedPreset = DatePreset.values()[index]
        // THIS_WEEK, THIS_MONTH and TODAY compute their bounds from the current date, while
        // ANY_DATE and CUSTOM_DATE_RANGE clear them.
        when(selectedPreset) {
            DatePreset.ANY_DATE -> {
                setState { copy(expiryDate = DatePreset.ANY_DATE, expiryFromDate = null, expiryToDate = null) }
            }
            DatePreset.THIS_WEEK -> {
                setState { copy(expiryDate = DatePreset.THIS_WEEK, expiryFromDate = LocalDate.now().startOfWeek(), expiryToDate = LocalDate.now().endOfWeek()) }
            }
            DatePreset.THIS_MONTH -> {
                setState { copy(expiryDate = DatePreset.THIS_MONTH, expiryFromDate = LocalDate.now().startOfMonth(), expiryToDate = LocalDate.now().endOfMonth()) }
            }
            DatePreset.CUSTOM_DATE_RANGE -> {
                // A custom range starts empty and is filled in later by setFromDate and setToDate.
                setState { copy(expiryDate = DatePreset.CUSTOM_DATE_RANGE, expiryFromDate = null, expiryToDate = null) }
            }
            DatePreset.TODAY -> {
                setState { copy(expiryDate = DatePreset.TODAY, expiryFromDate = LocalDate.now(), expiryToDate = LocalDate.now()) }
            }
        }
        // Mavericks runs withState after pending setState blocks, so this reads the dates just set
        // and copies them, formatted, into filterState; null bounds stay null.
        withState { state ->
            val fromDate = state.expiryFromDate
            val toDate = state.expiryToDate
            filterState = filterState.copy(fromDate = fromDate?.formatDate(), toDate = toDate?.formatDate())
        }
    }

    fun setFromDate(fromDate: LocalDate) {
        filterState = filterState.copy(fromDate = fromDate.formatDate())
        setState { copy(expiryFromDate = fromDate) }
    }

    fun setToDate(toDate: LocalDate) {
        filterState = filterState.copy(toDate = toDate.formatDate())
        setState { copy(expiryToDate = toDate) }
    }

    fun resetFilters() {
        // Rebuilds filterState empty and returns to initialState, but keeps the fetched
        // categories, reselects "All" and marks the screen Success whatever the earlier load
        // result was.
        withState {
            filterState = HistoryFilter()
            setState { initialState.copy(screenState = PageState.Success(),
                assetCategories = it.assetCategories, selectedCategoryPosition = 0) }
            emitEffect { AssetFilterEvent.ResetFilters(filterState) }
        }
    }

}
