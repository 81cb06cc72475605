/*
 * Renders the body of the asset-actions scaffold. It reads the current AssetActionsState and the
 * view model's remarks, then passes them to AssetActionsScreen.render together with the padding
 * and a set of callback objects. Those callbacks are bound to the activity, to its view model, or
 * in one case to both the activity and the state. ModalSheetHost wraps this class with
 * composableLambda as the Scaffold content.
 */
package zuper.features.asset.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.PaddingValues
import screen.AssetActionsScreen
import state.AssetActionsState

class BottomSheetContent(
    private val activity: AssetActionsActivity, private val state: State<AssetActionsState>
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        var dirty = changed
        // Only when the bits under 0xe are all zero does composer.S(paddingValues) set them: true
        // adds 4 and false adds 2. For example, changed 0 becomes 4 or 2.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or (if (composer.S(paddingValues)) 4 else 2)
        }
        // Only composer.J() runs, and render is skipped, when dirty masked by 0x5b is exactly 18
        // and composer.j() returns true. For example, 18 masks to 18, while 4 masks to 0 and
        // always renders.
        if ((dirty and 0x5b) == 18 && composer.j()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    678487093, dirty, -1,
                    "zuper.features.asset.actions.AssetActionsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AssetActionsActivity.kt:195)"
                )
            }
            // Goes through MainContent.readState, the same getter MainContent uses to key its
            // sheet-event effect.
            val screenState = MainContent.readState(state)
            // The remarks value is cast to String, so any other type throws ClassCastException
            // here.
            val remarks = activity.viewModel.remarks.getValue_2() as String
            // Every callback object is constructed anew on each render, and only
            // AssetActionsLaunchInstallPicker also takes the state. The first trailing int is
            // ((dirty shl 6) and 0x380) or 8: dirty 4 gives 256 or 8 = 264, and dirty 2 gives 128
            // or 8 = 136.
            AssetActionsScreen.render(
                screenState,
                remarks,
                paddingValues,
                null,
                AssetActionsRemarksChangedRef(activity.viewModel),
                AssetActionsSerialNumberChangedRef(activity.viewModel),
                AssetActionsOpenImageEditor(activity),
                AssetActionsOpenAttachmentViewer(activity),
                AssetActionsAttachmentOptionRef(activity),
                AssetActionsUneditedImageRef(activity.viewModel),
                AssetActionsFileRenameRef(activity.viewModel),
                AssetActionsActionChangedRef(activity.viewModel),
                AssetActionsRemoveConvertedRef(activity.viewModel),
                AssetActionsOpenUrl(activity),
                AssetActionsRemoveFirstRef(activity.viewModel),
                AssetActionsRemoveSecondRef(activity.viewModel),
                AssetActionsLaunchInstallPicker(activity, state),
                AssetActionsLaunchReadyPicker(activity),
                AssetActionsAddFromProduct(activity),
                AssetActionsAddFromProductList(activity),
                AssetActionsRemoveAttachmentRef(activity.viewModel),
                AssetActionsShowProductSheetRef(activity.viewModel),
                AssetActionsActionSelected(activity),
                composer,
                ((dirty shl 6) and 0x380) or 8,
                0,
                0,
                8
            )
            // Closes the span opened above under the same isTraceInProgress() check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
