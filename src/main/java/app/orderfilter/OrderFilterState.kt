package app.orderfilter

import app.presenter2.DatePreset
import com.airbnb.mvrx.MavericksState
import org.threeten.bp.LocalDate

/**
 * The contract filter as the sheet shows it; the defaults filter nothing.
 */
data class OrderFilterState(
    val searchText: String? = null,
    val customer: CustomerFilter? = null,
    val dateRange: DatePreset = DatePreset.ANY_DATE,
    val fromDate: LocalDate? = null,
    val toDate: LocalDate? = null,
    val status: StatusFilter = StatusFilter.ANY_STATUS,
    val activeFilters: Int = 0,
) : MavericksState
