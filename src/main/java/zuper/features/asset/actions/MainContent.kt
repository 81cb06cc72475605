package zuper.features.asset.actions

import androidx.compose.runtime.Composer
import a1.b3_2
import a1.g0_2
import androidx.compose.runtime.State
import a1.m_2
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import kotlin.coroutines.EmptyCoroutineContext
import state.AssetActionsState
import androidx.compose.material.ModalBottomSheetState
import t0.i2_2
import t0.y1_2
import androidx.compose.material.ModalBottomSheetValue
import w7.r0_2

/**
 * Draws the asset-actions screen. The outer m_2.y1_2 call hosts ModalSheetContent as the sheet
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
            if (m_2.K()) {
                m_2.V(
                    -1486959750, changed, -1,
                    "zuper.features.asset.actions.AssetActionsActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (AssetActionsActivity.kt:108)"
                )
            }
            val state: State<AssetActionsState> = b3_2.a(
                activity.viewModel.e(),
                r0_2.a(activity.viewModel, IdentityLambda),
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
                val scope = g0_2.j(EmptyCoroutineContext.a, composer)
                val canceller = CompositionScopedCoroutineScopeCanceller(scope)
                composer.r(canceller)
                scopeHolder = canceller
            }
            composer.R()
            (scopeHolder as CompositionScopedCoroutineScopeCanceller).a()
            composer.R()
            val scaffoldState = i2_2.f(null, null, composer, 0, 3)
            // The sheet always starts as ModalBottomSheetValue.Hidden.
            val sheetState = y1_2.o(ModalBottomSheetValue.Hidden, null, null, false, composer, 6, 14)
            g0_2.f(readState(state).sheetEvent, SheetVisibilityEffect(activity, sheetState, state, null), composer, 64)
            g0_2.f(sheetState.n(), SheetStateEffect(sheetState, activity, state, null), composer, 64)
            // The key 138111923 is the same number ModalSheetHost passes to m_2.V.
            y1_2.c(
                h1.c_2.b(composer, -2125043956, true, ModalSheetContent(activity, state)) as Function3<*, *, *, *>,
                null,
                sheetState,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                h1.c_2.b(composer, 138111923, true, ModalSheetHost(scaffoldState, activity, state)) as Function2<*, *, *>,
                composer,
                (ModalBottomSheetState.f shl 6) or 0x30000006,
                506
            )
            // Guarded by the same m_2.K() check as m_2.V above, so the two calls stay paired.
            if (m_2.K()) {
                m_2.U()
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
