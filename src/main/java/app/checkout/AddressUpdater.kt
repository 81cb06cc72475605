/*
 * Returns a copy of the new-job state whose address section records the given contract, both as
 * its uid and as a SelectedContract built from the contract's uid, name and number.
 */
package app.checkout

import app.job.model.NewJobViewState
import app.job.model.SelectedContract
import app.jobs2.JobContract

internal class AddressUpdater(private val contract: JobContract) : (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {
    val addressState = state.addressState
    // The uid is stored twice, in selectedContractUid and inside the SelectedContract, so the two
    // always match after this update.
    return state.copy(
      addressState =
        addressState.copy(
          selectedContractUid = contract.contractUid,
          selectedContract =
            SelectedContract(
              uid = contract.contractUid,
              name = contract.contractName,
              number = contract.contractNumber,
              jobContract = contract
            )
        )
    )
  }
}
