/*
 * Immutable snapshot of the filter screen: keyword, expiry preset with optional from/to dates,
 * active status and the count of non-default filters. The defaults describe an unfiltered screen
 * with a count of 0.
 */
package app.propertyfilter

import app.presenter2.DatePreset
import organizationfilter.StatusFilter
import ui.base.PageState
import com.airbnb.mvrx.MavericksState
import org.threeten.bp.LocalDate

data class PropertyFilterViewState(
	val screenState: PageState = PageState.Success(),
	val keyword: String? = null,
	val expiryDate: DatePreset = DatePreset.ANY_DATE,
	val expiryFromDate: LocalDate? = null,
	val expiryToDate: LocalDate? = null,
	val activeStatus: StatusFilter = StatusFilter.ANY_STATUS,
	val filterCount: Int = 0
) : MavericksState
