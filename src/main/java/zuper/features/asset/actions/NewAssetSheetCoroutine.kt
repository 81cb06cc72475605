/*
 * A suspending step that reads the current asset state once and makes one of two calls on the
 * sheet state. Only the new-asset branch first logs the ASSET_ACTIONS_NEW_ASSET event through the
 * activity's event logger.
 */
package zuper.features.asset.actions

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import state.AssetActionsState

internal class NewAssetSheetCoroutine(
    private val activity: AssetActionsActivity,
    private val state: ModalBottomSheetState,
    private val assetState: State<AssetActionsState>
) {
    suspend fun run() {
        if (assetState.value.isNewAsset) {

            activity.eventLogger.logEvent(
                activity, "ASSET_ACTIONS_NEW_ASSET"
            )

            state.q()

        } else {
            state.k()
        }
    }
}
