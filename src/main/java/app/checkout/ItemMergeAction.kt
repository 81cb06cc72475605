package app.checkout

import app.inventory.SelectedProduct
import app.job.model.NewJobViewState

/**
 * Update product list in the view state with new selected products.
 */
internal class ItemMergeAction(
  private val items: ArrayList<SelectedProduct>,
  private val viewModel: NewJobViewModel
) : (NewJobViewState) -> Unit {
  override operator fun invoke(state: NewJobViewState) {
    // Copies each existing product into a new list, so the edits below never touch the list held
    // by the current state. A null list starts empty.
    val existingSelectedProducts =
      state.partsState.selectedProducts
        ?.map { it.copy() }
        ?.fold(arrayListOf<SelectedProduct>()) { list, it ->
          list.add(it)
          list
        } ?: arrayListOf()

    // Items with a quantity of zero or less are skipped, which leaves any matching entry in place
    // rather than removing it.
    items.forEach { item ->
      val existingIndex =
        existingSelectedProducts.indexOfFirst {
          // The same product at another location counts as a separate entry.
          it.productUid == item.productUid && it.locationUid == item.locationUid
        }

      // Only add / update items if the quantity has a value (>
      // 0)
      if (item.quantity > 0) {
        // Check if the product is already added, then replace it
        if (existingIndex != -1) {
          existingSelectedProducts[existingIndex] = item
        } else {
          existingSelectedProducts.add(item)
        }
      }
    }

    viewModel.postUpdate(ItemListUpdater(existingSelectedProducts))
  }
}
