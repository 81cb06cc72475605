/*
 * Holds an order filter screen's choices in two forms: state for display, and a
 * contract.ContractsSortAndFilter draft that is sent out with effects. Each setter updates the
 * draft and the matching state field together, so the two stay in step only if changes go through
 * these methods. Nothing is emitted while choices are made. applyFilters counts the active filters
 * and emits the draft, and resetAll restores the starting state and emits an empty draft.
 */
package app.orderfilter

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.presenter2.DatePreset
import helpers.endOfMonth
import helpers.endOfWeek
import helpers.formatDate
import helpers.startOfMonth
import helpers.startOfWeek
import org.threeten.bp.LocalDate
import ui.base.BaseViewModel
import ui.base.ViewModelFactory

class OrderFilterViewModel(
    initialState: OrderFilterState,
) : BaseViewModel<OrderFilterState, OrderFilterEffect>(initialState) {

    /**
     * Kept so resetAll can put back the exact state this view model was created with.
     */
    private val initialState = initialState

    // Filter sent out with the effects, kept in step with the state
    private var draft = contract.ContractsSortAndFilter()

    /**
     * Counts four kinds of filter. For dates, only a preset other than ANY_DATE counts, not the
     * dates themselves. Example: search text "abc", no customer, TODAY and ANY_STATUS give 2.
     */
    fun applyFilters() = withState { state ->
        var activeFilters = 0

        if (!state.searchText.isNullOrEmpty()) activeFilters++
        if (null != state.customer) activeFilters++
        if (state.dateRange != DatePreset.ANY_DATE) activeFilters++
        if (state.status != StatusFilter.ANY_STATUS) activeFilters++

        setState { copy(activeFilters = activeFilters) }
        // The draft is emitted as the setters built it; it is not rebuilt from the state here.
        emitEffect { OrderFilterEffect.FilterApplied(draft) }
    }

    fun resetPage() {
        // Clears only the keyword; activeFilters keeps its old count until applyFilters runs
        // again.
        draft = draft.copy(keyword = null)
        setState { copy(searchText = null) }
    }

    fun resetSort() {
        // Clears the customer in both the draft and the state, so the next applyFilters counts one
        // fewer filter.
        draft = draft.copy(customer = null)
        setState { copy(customer = null) }
    }

    fun resetAll() {
        draft = contract.ContractsSortAndFilter()
        // Unlike applyFilters, this emits FilterChanged, and activeFilters goes back to whatever
        // the initial state held.
        setState { initialState }
        emitEffect { OrderFilterEffect.FilterChanged(draft) }
    }

    fun setFromDate(fromDate: LocalDate) {
        draft = draft.copy(expiryFromDate = fromDate.formatDate())
        setState { copy(fromDate = fromDate) }
    }

    fun setStatus(index: Int) {
        // The index is a position in StatusFilter.values(), so reordering that enum changes what
        // each index selects; an index out of range throws.
        val status = StatusFilter.values()[index]
        draft = draft.copy(isExpired = status.isExpired())
        setState { copy(status = status) }
    }

    fun setToDate(toDate: LocalDate) {
        draft = draft.copy(expiryToDate = toDate.formatDate())
        setState { copy(toDate = toDate) }
    }

    fun setSearchText(searchText: String?) {
        draft = draft.copy(keyword = searchText)
        setState { copy(searchText = searchText) }
    }

    fun setCustomer(
        fullName: String,
        customerUid: String,
    ) {
        draft = draft.copy(customer = customerUid)
        setState { copy(customer = CustomerFilter(customerUid, fullName)) }
    }

    fun setDateRange(index: Int) {
        // The index is a position in DatePreset.values(), so reordering the enum changes what each
        // index selects. An index out of range throws.
        val dateRange = DatePreset.values()[index]

        // ANY_DATE and CUSTOM_DATE_RANGE both clear the dates; for a custom range, setFromDate and
        // setToDate fill them in later. Any other preset leaves the state unchanged.
        when (dateRange) {
            DatePreset.ANY_DATE -> {
                setState { copy(dateRange = DatePreset.ANY_DATE, fromDate = null, toDate = null) }
            }

            DatePreset.TODAY -> {
                setState { copy(dateRange = DatePreset.TODAY, fromDate = LocalDate.now(), toDate = LocalDate.now()) }
            }

            DatePreset.THIS_WEEK -> {
                setState {
                    copy(
                        dateRange = DatePreset.THIS_WEEK,
                        fromDate = startOfWeek(LocalDate.now()),
                        toDate = endOfWeek(LocalDate.now())
                    )
                }
            }

            DatePreset.THIS_MONTH -> {
                setState {
                    copy(
                        dateRange = DatePreset.THIS_MONTH,
                        fromDate = startOfMonth(LocalDate.now()),
                        toDate = endOfMonth(LocalDate.now())
                    )
                }
            }

            DatePreset.CUSTOM_DATE_RANGE -> {
                setState { copy(dateRange = DatePreset.CUSTOM_DATE_RANGE, fromDate = null, toDate = null) }
            }

            else -> {}
        }

        // Reads the state after the setState above, relying on Mavericks to run withState after
        // queued setState calls, so the draft gets the preset's dates. A null date becomes a null
        // string in the draft.
        withState { state ->
            val fromDateStr = state.fromDate?.let { it.formatDate() }
            val toDateStr = state.toDate?.let { it.formatDate() }
            draft = draft.copy(expiryFromDate = fromDateStr, expiryToDate = toDateStr)
        }
    }

    /**
     * Hands both view model creation and the initial state to a shared ViewModelFactory built for
     * this class.
     */
    companion object Factory : MavericksViewModelFactory<OrderFilterViewModel, OrderFilterState> {
        private val delegate = ViewModelFactory(OrderFilterViewModel::class.java)

        override fun create(viewModelContext: ViewModelContext, state: OrderFilterState): OrderFilterViewModel {
            return delegate.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): OrderFilterState? {
            return delegate.initialState(viewModelContext)
        }
    }
}
