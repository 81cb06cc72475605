/*
 * Opens the RenraLix picker for the current action through renraLixIntent1, reading assetId,
 * productId, serialNumber and action from the State at click time, so the latest values are used.
 */
package zuper.features.asset.actions

import androidx.compose.runtime.State
import assets.AssetActions
import navigation.NavigationDestination
import states.AssetActionsState

internal class AssetActionsLaunchInstallPicker(
  private val activity: AssetActionsActivity,
  private val state: State<AssetActionsState>,
) : Function0<Unit> {
  override fun invoke() {
    activity.renraLixIntent1.launch(
      activity.navigator.intentFor(
        NavigationDestination.RenraLix(
          id = state.value.assetId,
          productId = state.value.productId,
          serialNumber = state.value.serialNumber,
          singleSelection = state.value.action == AssetActions.INSTALL,
          statuses = when (state.value.action) {
            // The when has no else branch, so it must cover every AssetActions value, and a new
            // value will not compile until it gets a status list here. Only INSTALL sets
            // singleSelection; for example, REMOVE allows several assets, filtered to INSTALLED
            // and UNDER_SERVICE.
            AssetActions.INSTALL -> "READY_TO_INSTALL,UNDER_SERVICE,REMOVED,"
            AssetActions.REMOVE -> "INSTALLED,UNDER_SERVICE"
            AssetActions.REPLACE -> "INSTALLED,REMOVED,UNDER_SERVICE,OBSOLETE"
            AssetActions.UNDER_SERVICE -> "INSTALLED,REMOVED,OBSOLETE"
            AssetActions.OBSOLETE -> "REMOVED,READY_TO_INSTALL"
          },
          removeAssets = arrayListOf(),
          includeChildren = false,
        ),
      ),
    )
  }
}
