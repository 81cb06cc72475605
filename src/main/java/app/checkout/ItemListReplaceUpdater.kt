/*
 * Replaces the selected products with the given list as it is, discarding whatever list the parts
 * state held before; no merging takes place.
 */
package app.checkout

import app.inventory.SelectedProduct
import app.job.model.NewJobViewState

internal class ItemListReplaceUpdater(private val items: ArrayList<SelectedProduct>) :
  (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {

    return state.copy(
      partsState = state.partsState.copy(selectedProducts = items)
    )
  }
}
