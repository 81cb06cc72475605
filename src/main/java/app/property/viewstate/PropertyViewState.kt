/*
 * Immutable Mavericks screen state holding the refresh indicator, page load state, loaded
 * properties and paging totals.
 */
package app.property.viewstate

import app.jobs2.Property2
import com.airbnb.mvrx.MavericksState
import ui.base.PageState
import util.CollectionUtils

data class PropertyViewState(
    val showSwipeToRefresh: Boolean = false,
    val screenLceState: PageState = PageState.Loading(),
    val properties: List<Property2> = CollectionUtils.emptyList(),
    val totalPropertyPages: Int = 0,
    val totalPropertyRecords: Int = 0
): MavericksState
