package organizationfilter

import com.airbnb.mvrx.MavericksState

/**
 * Screen state for the organization filter: keyword, chosen status and active-filter count.
 */
data class OrganizationFilterViewState(
    val keyword: String? = null,
    val activeStatus: StatusFilter = StatusFilter.ANY_STATUS,
    val filterCount: Int = 0,
) : MavericksState
