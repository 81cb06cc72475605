/*
 * Builds the body of the product bottom sheet from the current asset state, either as a 1dp spacer
 * or as the full ProductSheet. The sheet gets fields read from the state, plus the view model's
 * assetName and serialNumber. Each user action is wired to a small callback object that forwards
 * it to the view model or the activity. The fields of productResult are read with safe calls, so
 * they arrive as null whenever there is no result.
 */
package zuper.features.asset.actions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import state.AssetActionsState

internal class SheetContentComposable(
    private val activity: AssetActionsActivity,
    private val assetState: State<AssetActionsState>
) {
    @Composable
    fun invoke(it: ColumnScope) {
        // The spacer is used only when there is no productResult and the asset is missing or isn't
        // new. For example, a null productResult with an asset set and isNewAsset true still shows
        // the sheet.
        if (assetState.value.productResult == null &&
            (assetState.value.asset == null || !assetState.value
                .isNewAsset)
        ) {
            // The sheet still needs content of some height when there is nothing to show
            Spacer(
                modifier = Modifier.height(
                    1.dp
                )
            )
        } else {
            components.ProductSheet(
                assetState.value.asset,
                activity.viewModel.assetName.value,
                assetState.value.hasError,
                assetState
                    .value.categories,
                activity.viewModel.serialNumber.value,
                assetState.value
                    .productResult?.category,
                assetState.value
                    .productResult?.location,
                assetState.value.product,
                AssetLocationChangeRef(activity.viewModel),
                AssetNameChangeRef(activity.viewModel),
                AssetCategoryChangeRef(activity.viewModel),
                AssetSerialNumberChangeRef(activity.viewModel),
                CameraStarterRef(activity),
                ClearSearchOrCameraAction(activity),
                UpdateDetailsClickRef(activity.viewModel),
                RetryClickRef(activity.viewModel),
                CloseSheetRef(activity.viewModel),
                assetState.value
                    .productResult?.assetNumber
            )
        }


    }
}
