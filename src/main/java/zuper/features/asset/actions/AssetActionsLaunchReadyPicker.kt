package zuper.features.asset.actions

import navigation.NavigationDestination

/**
 * Uses the same status list as the INSTALL branch, with nothing prefilled. The result returns
 * through renraLixIntent2.
 */
internal class AssetActionsLaunchReadyPicker(private val activity: AssetActionsActivity) : Function0<Unit> {
  override fun invoke() {
    activity.renraLixIntent2.launch(
      activity.navigator.intentFor(
        NavigationDestination.RenraLix(
          id = null,
          productId = null,
          serialNumber = null,
          singleSelection = true,
          includeChildren = false,
          statuses = "READY_TO_INSTALL,UNDER_SERVICE,REMOVED,",
          removeAssets = arrayListOf(),
        ),
      ),
    )
  }
}
