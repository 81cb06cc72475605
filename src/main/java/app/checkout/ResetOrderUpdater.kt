/*
 * Starts the order over by clearing the selected customer and its detail, then replacing the
 * address and job details sections with new default instances.
 */
package app.checkout

import app.job.model.AddressLceState
import app.job.model.JobDetailsLceState
import app.job.model.NewJobViewState

internal object ResetOrderUpdater : (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {
    val customerState =
      state.customerScreenState.copy(
        selectedCustomerId = null,
        selectedCustomer = null,
        customerDetail = null
      )
    // Only showEvreLio, showRenraLix and showContractPicker carry over from the old address state,
    // and every other address field takes its default.
    return state.copy(
      customerScreenState = customerState,
      addressState = AddressLceState(
        showEvreLio = state.addressState.showEvreLio,
        showRenraLix = state.addressState.showRenraLix,
        showContractPicker = state.addressState.showContractPicker
      ),
      jobDetailsState = JobDetailsLceState()
    )
  }
}
