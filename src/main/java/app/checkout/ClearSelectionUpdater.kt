/*
 * Removes the chosen contract from the address state by nulling both its uid and the
 * SelectedContract, leaving the other address fields as they were.
 */
package app.checkout

import app.job.model.NewJobViewState

internal object ClearSelectionUpdater : (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {
    val addressState = state.addressState
    return state.copy(
      addressState = addressState.copy(selectedContractUid = null, selectedContract = null)
    )
  }
}
