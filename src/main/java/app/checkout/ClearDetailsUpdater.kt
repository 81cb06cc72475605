/*
 * Marks the custom fields form as valid in the job details state and leaves every other field
 * unchanged.
 */
package app.checkout

import app.job.model.NewJobViewState

internal object ClearDetailsUpdater : (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {
    return state.copy(jobDetailsState = state.jobDetailsState.copy(isValidCustomFieldsForm = true))
  }
}
