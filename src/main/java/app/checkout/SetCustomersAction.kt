/*
 * Invoke copies the given state with the four captured values set into its job-details and
 * assign-employee parts.
 */
package app.checkout

import app.job.model.AssignedEmployee
import app.job.model.NewJobViewState

/** Sets the assign-myself flag, the team and the assigned employees together. */
class SetCustomersAction(
    private val assignMyself: Boolean,
    private val teamUid: String?,
    private val teamName: String?,
    private val employees: List<AssignedEmployee>
) : (NewJobViewState) -> NewJobViewState {

    /**
     * Null team values clear an earlier team selection, and the employee list replaces the old one
     * rather than adding to it.
     */
    override fun invoke(state: NewJobViewState): NewJobViewState = state.copy(
        jobDetailsState = state.jobDetailsState.copy(assignMyself = assignMyself, selectedTeamUid = teamUid, selectedTeamName = teamName),
        assignEmployeeState = state.assignEmployeeState.copy(assignedEmployees = employees)
    )
}
