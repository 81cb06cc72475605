/*
 * Reconciles the self-assignment flag and team with a freshly loaded employee list, then posts a
 * SetCustomersAction carrying the result together with that list.
 */
package app.checkout

import app.job.model.AssignedEmployee
import app.job.model.NewJobViewState

class UserJobLookupState(private val employees: List<AssignedEmployee>, private val viewModel: NewJobViewModel) : Function1<NewJobViewState, Unit> {
    override operator fun invoke(it: NewJobViewState) {
        val isSelected = it.jobDetailsState.assignMyself
        // Starts from the current flag and team, which pass through unchanged when neither branch
        // below applies.
        var (assignMyself, teamName, teamUid) = with(it.jobDetailsState) { Triple(isSelected, selectedTeamName, selectedTeamUid) }
        // Self-assignment only holds while the current user is among the employees; otherwise it is taken from the user's team.
        if (isSelected) {
            if (employees.firstOrNull { it.userUid == viewModel.preferencesHelper.userId } == null) {
                assignMyself = false
                teamUid = null
                teamName = null
            }
        } else employees.firstOrNull { it.userUid == viewModel.preferencesHelper.userId }?.also {
            assignMyself = true
            teamName = it.teamSummaryEntity.teamName
            teamUid = it.teamSummaryEntity.teamUid
        }


        viewModel.postUpdate(SetCustomersAction(assignMyself, teamUid, teamName, employees))
    }
}
