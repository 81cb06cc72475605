/*
 * Draws the page that lies under the modal sheet. It is a Scaffold driven by the ScaffoldState
 * passed in from MainContent, with TopBarContent in the top-bar slot and BottomSheetContent as the
 * body. Both lambdas are wrapped with composableLambda and rebuilt with the same activity and
 * state on every call. Tracing brackets the Scaffold call only while a trace is in progress.
 */
package zuper.features.asset.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import state.AssetActionsState
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.internal.composableLambda

/**
 * Holds the scaffold state, activity and state so each call builds its lambdas from the same
 * captured instances.
 */
class ModalSheetHost(
    private val scaffoldState: ScaffoldState,
    private val activity: AssetActionsActivity,
    private val state: State<AssetActionsState>
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer, changed: Int
    ) {
        // Only composer.J() runs when changed masked by 0xb equals 2 and composer.j() returns
        // true. For example, changed 2 qualifies, while changed 3 masks to 3 and always draws.
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.J()
        } else {
            // The trace span starts only while tracing is on, and its end call further down is
            // gated the same way.
            if (isTraceInProgress()) {
                traceEventStart(
                    138111923, changed, -1,
                    "zuper.features.asset.actions.AssetActionsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AssetActionsActivity.kt:173)"
                )
            }
            // The key 678487093 is the same number BottomSheetContent passes to traceEventStart.
            Scaffold(
                null,
                scaffoldState,
                composableLambda(composer, -14138418, true, TopBarContent(activity)) as Function2<*, *, *>,
                null,
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                composableLambda(composer, 678487093, true, BottomSheetContent(activity, state)) as Function3<*, *, *, *>,
                composer,
                384,
                12582912,
                131065
            )
            // Paired with traceEventStart above under the same isTraceInProgress() check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
