/*
 * Immutable Mavericks state for the organisation listing: per-page load status, refresh indicator,
 * loaded organisations, and totals of pages and records.
 */
package app.organisation.listing

import app.jobs2.Organization
import com.airbnb.mvrx.MavericksState
import ui.base.PageState

data class OrganisationViewState(

    val showSwipeToRefresh: Boolean = false,
    val screenLceState: PageState = PageState.Loading(),

    //For Organisation Listing
    val organisations: List<Organization> = emptyList(),
    val totalOrganisationPages: Int = 0,
    val totalOrganisationRecords: Int = 0


) : MavericksState
