package zuper.features.jobs.schedulecalendar

import a1.i1_2
import a1.j3_2
import a3.h_2
import sq.j0_2
import t0.m_2
import z5.CollapsedState

internal class ScheduleActivityRA(
    private val isSheetOpen: j3_2<Boolean>,
    private val scope: j0_2,
    private val state: m_2,
    private val newJobSheetState: i1_2<h_2>,
    private val newJobCollapsedState: i1_2<CollapsedState>
) : suspend (j0_2) -> Unit {
    // Uses the captured scope, not the receiving one.
    override suspend fun invoke(receiver: j0_2) {
        // isSheetOpen is checked once per call. Both branches reuse the captured scope, state and
        // newJobSheetState.
        if (ScheduleActivity.isSheetOpen(isSheetOpen)) {
            ScheduleActivity.onSheetOpen(scope, state, newJobSheetState)
        } else {
            ScheduleActivity.onSheetClosed(scope, newJobCollapsedState, state, newJobSheetState)
        }
    }
}
