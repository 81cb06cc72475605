/*
 * Parts step state: starts successful, with no products selected and not skipped.
 */
package app.job.model

import app.inventory.SelectedProduct
import ui.base.PageState

data class PartsLceState(
    val resourceStatus: PageState = PageState.Success(),
    val selectedProducts: List<SelectedProduct>? = null,
    val isSkipped: Boolean = false,
)
