/*
 * Reads the view model's serial number on every call instead of capturing it once, so
 * whitespace-only text such as "  " counts as empty and opens the scanner.
 */
package zuper.features.asset.actions

internal class ClearSearchOrCameraAction(
    private val activity: AssetActionsActivity
) : Function0<Unit> {
    override fun invoke() {
        // Clears an entered serial number, otherwise opens the scanner
        if (activity.viewModel.serialNumber.value.isNotBlank()) {
            activity.viewModel.onAssetSerialNumberChange(
                ""
            )
        } else {
            AssetActionsActivity.launchBarcodeScannerOf(activity)
        }
    }
}
