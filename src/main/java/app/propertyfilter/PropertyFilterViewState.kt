package app.propertyfilter

import ui.base.PageState
import com.airbnb.mvrx.MavericksState
import ms.e_2

/**
 * Defaults mean "no filter", so updateFilterCount counts them as zero.
 */
data class PropertyFilterViewState(
	val screenState: PageState = PageState.Success(),
	val keyword: String? = null,
	val expiryDate: QueryFilter = QueryFilter.ANY_DATE,
	val expiryFromDate: e_2? = null,
	val expiryToDate: e_2? = null,
	val activeStatus: TaxRate = TaxRate.ANY_STATUS,
	val filterCount: Int = 0
) : MavericksState
