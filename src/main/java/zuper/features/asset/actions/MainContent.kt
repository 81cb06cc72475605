package zuper.features.asset.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import kotlin.coroutines.EmptyCoroutineContext
import state.AssetActionsState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import com.airbnb.mvrx.withState
import androidx.compose.runtime.internal.composableLambda

/**
 * Draws the asset-actions screen. The outer ModalBottomSheetLayout call hosts ModalSheetContent as the sheet
 * body and ModalSheetHost as the page underneath.
 */
class MainContent(
    private val activity: AssetActionsActivity
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the masked bits of changed equal 2 and composer.j() is true, only composer.J() runs
        // and nothing below is evaluated.
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1486959750, changed, -1,
                    "zuper.features.asset.actions.AssetActionsActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (AssetActionsActivity.kt:108)"
                )
            }
            val state: State<AssetActionsState> = collectAsState(
                activity.viewModel.e(),
                withState(activity.viewModel, IdentityLambda),
                null,
                composer,
                72,
                2
            )
            // Remembers a coroutine scope bound to the composition
            composer.y(773894976)
            // Each composer.y here is closed by one of the two composer.R() calls below, in
            // reverse order; they must stay balanced.
            composer.y(-492369756)
            var scopeHolder = composer.z()
            // A new CompositionScopedCoroutineScopeCanceller is built and stored with composer.r only when composer.z() returns the
            // Composer.a.a() marker; otherwise the stored one is reused.
            if (scopeHolder == Composer.a.a()) {
                val scope = createCompositionCoroutineScope(EmptyCoroutineContext.a, composer)
                val canceller = CompositionScopedCoroutineScopeCanceller(scope)
                composer.r(canceller)
                scopeHolder = canceller
            }
            composer.R()
            (scopeHolder as CompositionScopedCoroutineScopeCanceller).a()
            composer.R()
            val scaffoldState = rememberScaffoldState(null, null, composer, 0, 3)
            // The sheet always starts as ModalBottomSheetValue.Hidden.
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, null, null, false, composer, 6, 14)
            LaunchedEffect(readState(state).sheetEvent, SheetVisibilityEffect(activity, sheetState, state, null), composer, 64)
            LaunchedEffect(sheetState.n(), SheetStateEffect(sheetState, activity, state, null), composer, 64)
            // The key 138111923 is the same number ModalSheetHost passes to traceEventStart.
            ModalBottomSheetLayout(
                composableLambda(composer, -2125043956, true, ModalSheetContent(activity, state)) as Function3<*, *, *, *>,
                null,
                sheetState,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                composableLambda(composer, 138111923, true, ModalSheetHost(scaffoldState, activity, state)) as Function2<*, *, *>,
                composer,
                (ModalBottomSheetState.f shl 6) or 0x30000006,
                506
            )
            // Guarded by the same isTraceInProgress() check as traceEventStart above, so the two calls stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * Every reader of the screen state goes through here, so they all see the current value of
         * the holder.
         */
        fun readState(state: State<AssetActionsState>): AssetActionsState {
            return state.getValue_2()
        }
    }
}
