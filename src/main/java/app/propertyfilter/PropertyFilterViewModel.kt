/*
 * Keeps the property filter screen's choices in two forms: a Mavericks view state with LocalDate
 * values and enums for the UI, and a private PropertySortAndFilter with dates as formatted
 * strings. Every setter updates both forms. The filter only leaves the view model inside the Apply
 * effect from updateFilterCount or the Reset effect from resetFilters. Spinner positions map
 * directly to enum ordinals.
 */
package app.propertyfilter

import organizationfilter.StatusFilter
import ui.base.BaseViewModel
import ui.base.ViewModelFactory
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.helpers.LokaliseStringProvider
import helpers.endOfMonth
import helpers.endOfWeek
import helpers.formatDate
import helpers.startOfMonth
import helpers.startOfWeek
import org.threeten.bp.LocalDate
import app.network.HistoryService
import app.property.PropertySortAndFilter
import app.presenter2.DatePreset
import app.presenter2.DatePreset.*

class PropertyFilterViewModel(
    private val initialState: PropertyFilterViewState, private val repository: HistoryService,
    private val resourceProvider: LokaliseStringProvider
) : BaseViewModel<PropertyFilterViewState, FilterEffect>(initialState) {
    // Kept outside the view state and handed out only inside emitted effects.
    private var currentFilter = PropertySortAndFilter()

    fun resetFilters() = withState {
        currentFilter = PropertySortAndFilter()
        // Restores the state this view model was constructed with, not the data class defaults,
        // while the filter becomes an empty one.
        setState {
            initialState
        }
        emitEffect { FilterEffect.Reset(currentFilter) }
    }

    fun selectExpiryDate(position: Int) {
        // Position must follow DatePreset's declaration order, and an index outside it throws.
        // ANY_DATE and CUSTOM_DATE_RANGE both clear the dates, and the custom range is then filled
        // by setFromDate and setToDate.
        when (DatePreset.values()[position]) {
            ANY_DATE -> {
                setState {
                    copy(
                        expiryDate = ANY_DATE,
                        expiryFromDate = null,
                        expiryToDate = null
                    )
                }
            }
            TODAY -> {
                setState {
                    copy(
                        expiryDate = TODAY,
                        expiryFromDate = LocalDate.now(),
                        expiryToDate = LocalDate.now()
                    )
                }
            }
            THIS_WEEK -> {
                setState {
                    copy(
                        expiryDate = THIS_WEEK,
                        expiryFromDate = startOfWeek(LocalDate.now()),
                        expiryToDate = endOfWeek(LocalDate.now())
                    )
                }
            }
            THIS_MONTH -> {
                setState {
                    copy(
                        expiryDate = THIS_MONTH,
                        expiryFromDate = startOfMonth(LocalDate.now()),
                        expiryToDate = endOfMonth(LocalDate.now())
                    )
                }
            }
            CUSTOM_DATE_RANGE -> {
                setState {
                    copy(
                        expiryDate = CUSTOM_DATE_RANGE,
                        expiryFromDate = null,
                        expiryToDate = null
                    )
                }
            }
        }
        // Copies whichever dates the state now holds into the filter as formatted strings, so
        // cleared dates become null bounds.
        withState {
            currentFilter = currentFilter.copy(
                fromDate = it.expiryFromDate?.formatDate(),
                toDate = it.expiryToDate?.formatDate()
            )
        }
    }

    // Replaces only the lower bound and leaves the preset unchanged, so choosing a preset later
    // overwrites this date.
    fun setFromDate(fromDate: LocalDate) {
        currentFilter = currentFilter.copy(fromDate = fromDate.formatDate())
        setState {
            copy(
                expiryFromDate = fromDate
            )
        }
    }

    fun setActiveStatus(position: Int) {
        // Indexed by StatusFilter declaration order like the date presets, and the filter keeps
        // only the status's isActive value.
        val status = StatusFilter.values()[position]
        currentFilter = currentFilter.copy(isActive = status.isActive)
        setState {
            copy(
                activeStatus = status,
            )
        }
    }

    fun setToDate(toDate: LocalDate) {
        currentFilter = currentFilter.copy(toDate = toDate.formatDate())
        setState {
            copy(
                expiryToDate = toDate
            )
        }
    }

    fun setKeyword(selectedKeyword: String?) {
        currentFilter = currentFilter.copy(keyword = selectedKeyword)
        setState {
            copy(
                keyword = selectedKeyword
            )
        }
    }

    // Counts the filters that differ from their defaults
    fun updateFilterCount() {
        // Each check adds one, so the count runs from 0 to 3. For example, keyword "flat" with
        // preset TODAY and a status whose isActive is null gives 2. A whitespace-only keyword
        // still counts.
        withState {
            var itemsCount = 0
            if (!it.keyword.isNullOrEmpty()) itemsCount++
            if (it.expiryDate != ANY_DATE) itemsCount++
            if (it.activeStatus.isActive != null) itemsCount++

            setState {
                copy(filterCount = itemsCount)
            }
            // Applying is tied to counting, so callers wanting the filter applied must call this
            // method.
            emitEffect { FilterEffect.Apply(currentFilter) }
        }

    }

    companion object : MavericksViewModelFactory<PropertyFilterViewModel, PropertyFilterViewState> {
        /**
         * Creation and initial-state lookup are delegated to a generic factory keyed by this
         * class.
         */
        private val viewModelFactory =
            ViewModelFactory<PropertyFilterViewModel, PropertyFilterViewState>(PropertyFilterViewModel::class.java)

        override fun create(
            viewModelContext: ViewModelContext,
            state: PropertyFilterViewState
        ): PropertyFilterViewModel {
            return viewModelFactory.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): PropertyFilterViewState? {
            return viewModelFactory.initialState(viewModelContext)
        }
    }
}
