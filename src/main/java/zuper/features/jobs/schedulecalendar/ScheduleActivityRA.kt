/*
 * Calls ScheduleActivity's open-sheet or closed-sheet handler, chosen each run by
 * ScheduleActivity.isSheetOpen. Both branches are given the captured scope, the modal sheet state
 * and newJobSheetState.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState
import z5.CollapsedState

internal class ScheduleActivityRA(
    private val isSheetOpen: State<Boolean>,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val newJobSheetState: MutableState<ModalBottomSheetValue>,
    private val newJobCollapsedState: MutableState<CollapsedState>
) : suspend (CoroutineScope) -> Unit {
    // Uses the captured scope, not the receiving one.
    override suspend fun invoke(receiver: CoroutineScope) {
        if (ScheduleActivity.isSheetOpen(isSheetOpen)) {
            ScheduleActivity.onSheetOpen(scope, state, newJobSheetState)
        } else {
            // Only this branch is given newJobCollapsedState, so that state is passed on only when
            // the sheet is not open.
            ScheduleActivity.onSheetClosed(scope, newJobCollapsedState, state, newJobSheetState)
        }
    }
}
