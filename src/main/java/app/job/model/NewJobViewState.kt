/*
 * Mavericks state for the new-job flow, holding one sub-state per step plus the bottom indicator.
 * Only newJobArgs is marked @PersistState, so it alone is restored after the process is recreated.
 * All other sub-states start again from their defaults.
 */
package app.job.model

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState

data class NewJobViewState constructor(
    val customerScreenState: CustomerLceState = CustomerLceState(showOrganizationPicker = false),
    val addressState: AddressLceState = AddressLceState(showEvreLio = false, showRenraLix = false, showContractPicker = false),
    val jobDetailsState: JobDetailsLceState = JobDetailsLceState(),
    val partsState: PartsLceState = PartsLceState(),
    val assignEmployeeState: AssignEmployeeLceState = AssignEmployeeLceState(),
    val previewState: PreviewLceState = PreviewLceState(),
    val bottomIndicatorState: BottomIndicatorState = BottomIndicatorState(),
    @PersistState val newJobArgs: JobArgs = JobArgs(),
) : MavericksState {

    /**
     * Lets Mavericks build the initial state from the screen's JobArgs.
     */
    constructor(args: JobArgs) : this(newJobArgs = args)

    companion object {
        private val EMPTY = NewJobViewState()
    }
}
