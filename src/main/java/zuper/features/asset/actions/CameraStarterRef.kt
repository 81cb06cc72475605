/*
 * A no-argument callback that asks the activity to open the camera for an asset image.
 */
package zuper.features.asset.actions

internal class CameraStarterRef(
    private val activity: AssetActionsActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.startCameraForAssetImage()
    }
}
