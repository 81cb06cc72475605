package app.garsarix

import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.MavericksState
import ui.base.PageState

/**
 * By default the slots fragment is shown first, with an empty filter and every LCE state at its
 * initial value.
 */
data class ObtaDexViewState(
        val currentFragmentTag: String = "ObtaDexSlotsFragment",
        val slotsLceState: SlotsLceState = SlotsLceState(filter = ObtaDexFilter()),
        val usersLceState: UsersLceState = UsersLceState(),
        val teamFilterLceState: TeamFilterLceState = TeamFilterLceState(),
        val skillFilterLceState: SkillFilterLceState = SkillFilterLceState(),
        @PersistState val obtaDexArgs: ObtaDexArgs = ObtaDexArgs()) : MavericksState {

    // True unless slots and team filter are both in the same one of the checked page states
    val isIdle: Boolean = !isBothContent() && !isBothLoading() && !isBothError()

    /**
     * Keeps every default and sets only the args, the same as calling the primary constructor with
     * just obtaDexArgs.
     */
    constructor(args: ObtaDexArgs) : this(
            currentFragmentTag = "ObtaDexSlotsFragment",
            slotsLceState = SlotsLceState(filter = ObtaDexFilter()),
            usersLceState = UsersLceState(),
            teamFilterLceState = TeamFilterLceState(),
            skillFilterLceState = SkillFilterLceState(),
            obtaDexArgs = args
    )

    private fun isBothLoading(): Boolean {
        return slotsLceState.pageState is PageState.Error && teamFilterLceState.pageState is PageState.Error
    }

    private fun isBothContent(): Boolean {
        return slotsLceState.pageState is PageState.Loading && teamFilterLceState.pageState is PageState.Loading
    }

    private fun isBothError(): Boolean {
        return slotsLceState.pageState is PageState.OfflineError && teamFilterLceState.pageState is PageState.OfflineError
    }

    companion object {
        private val DEFAULT = ObtaDexViewState()
    }
}
