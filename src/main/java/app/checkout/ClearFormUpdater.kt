/*
 * Drops the pending custom field requests by setting them to null and hides the
 * start-after-due-date warning, keeping all other job details.
 */
package app.checkout

import app.job.model.NewJobViewState

internal object ClearFormUpdater : (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {
    return state.copy(
      jobDetailsState =
        state.jobDetailsState.copy(
          customFieldRequests = null,
          isStartDateGreaterDueDateWarningShown = false
        )
    )
  }
}
