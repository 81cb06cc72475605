package zuper.features.asset.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import a1.m_2
import state.AssetActionsState
import t0.i2_2
import androidx.compose.material.ScaffoldState

/**
 * Hosts the page under the sheet: TopBarContent in the top slot and BottomSheetContent as the
 * body. The state holder is passed along, not a snapshot.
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
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.J()
        } else {
            if (m_2.K()) {
                m_2.V(
                    138111923, changed, -1,
                    "zuper.features.asset.actions.AssetActionsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AssetActionsActivity.kt:173)"
                )
            }
            // The key 678487093 is the same number BottomSheetContent passes to m_2.V.
            i2_2.a(
                null,
                scaffoldState,
                h1.c_2.b(composer, -14138418, true, TopBarContent(activity)) as Function2<*, *, *>,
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
                h1.c_2.b(composer, 678487093, true, BottomSheetContent(activity, state)) as Function3<*, *, *, *>,
                composer,
                384,
                12582912,
                131065
            )
            // Paired with m_2.V above under the same m_2.K() check.
            if (m_2.K()) {
                m_2.U()
            }
        }
    }
}
