/*
 * Maps a change in the sheet state to a single view model call, or to no call at all.
 */
package zuper.features.asset.actions

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import state.AssetActionsState

internal class SheetDismissCoroutine(
    private val state: ModalBottomSheetState,
    private val activity: AssetActionsActivity,
    private val assetState: State<AssetActionsState>
) {
    fun run() {
        // When n() is false, an unsaved productResult leads to onProductSheetDismissed, and any
        // other state closes the sheet. When n() is true, nothing is called.
        if (!state.n() && assetState.value.productResult != null && !assetState.value.isSaved) {
            activity.viewModel.onProductSheetDismissed()
        } else {
            if (!state.n()) {
                activity.viewModel.closeProductSheet()
            }
        }
    }
}
