/*
 * Immutable Mavericks screen state for the contracts list, starting as loading with no contracts
 * and zero totals.
 */
package app.presenter

import app.jobs2.JobContract
import com.airbnb.mvrx.MavericksState
import ui.base.PageState

data class ContractsViewState(
    val showSwipeToRefresh: Boolean = false,
    val screenLceState: PageState = PageState.Loading(),
    val contracts: List<JobContract> = emptyList(),
    val totalContractPages : Int = 0,
    val totalContractRecords : Int = 0,
    ):MavericksState{
}
