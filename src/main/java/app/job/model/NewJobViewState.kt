package app.job.model

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState

/**
 * Only newJobArgs is marked for persistence, so after state restore every section state returns to
 * its default.
 */
internal data class NewJobViewState constructor(
    val customerScreenLceState: CustomerLceState = CustomerLceState(),
    val addressLceState: AddressLceState = AddressLceState(),
    val jobDetailsLceState: JobDetailsLceState = JobDetailsLceState(),
    val partsLceState: PartsLceState = PartsLceState(),
    val assignEmployeeLceLceState: AssignEmployeeLceState = AssignEmployeeLceState(),
    val previewLceState: PreviewLceState = PreviewLceState(),
    val bottomIndicatorState: BottomIndicatorState = BottomIndicatorState(),
    @PersistState val newJobArgs: JobArgs = JobArgs(),
) : MavericksState {

    /**
     * Mavericks builds the initial state from the screen arguments through this single-argument
     * constructor.
     */
    constructor(args: JobArgs) : this(newJobArgs = args)

    companion object {
        private val EMPTY = NewJobViewState()
    }
}
