/*
 * Sets only the job's service address. It converts the picked Address2 with the customer detail
 * taken from outerState, the state captured when the updater was built, not from the incoming
 * state.
 */
package app.checkout

import app.address.Address2
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

internal class CustomerSelectUpdater(
  private val address: Address2,
  private val outerState: NewJobViewState
) : (NewJobViewState) -> NewJobViewState {

  override fun invoke(state: NewJobViewState): NewJobViewState {
    return state.copy(
      addressState =
        state.addressState.copy(
          serviceAddress = address.toSelectedProduct(outerState.customerScreenState.customerDetail)
        )
    )
  }
}
