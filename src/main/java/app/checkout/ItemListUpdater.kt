/*
 * Stores the given list as the parts state's selected products; ItemMergeAction posts this updater
 * with the merged list it builds.
 */
package app.checkout

import app.inventory.SelectedProduct
import app.job.model.NewJobViewState

internal class ItemListUpdater(private val items: ArrayList<SelectedProduct>) :
  (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {
    val partsState = state.partsState
    return state.copy(partsState = partsState.copy(selectedProducts = items))
  }
}
