/*
 * A no-argument callback that holds the scope, selected event, sheet state and pending value a
 * hide call needs, so it can be passed wherever a Function0 is expected.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import calendar.CalendarEvent
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

internal class HideNewJobSheetAction(
    private val dayState: CoroutineScope,
    private val selectedEvent: MutableState<CalendarEvent?>,
    private val sheet: ModalBottomSheetState,
    private val pendingDate: MutableState<Dp?>
) : Function0<Unit> {

    /**
     * All work is delegated; each call forwards the same four captured objects.
     */
    override fun invoke() {
        ScheduleActivity.hideNewJobBottomSheetBridge(
            dayState = this.dayState,
            selectedEvent = this.selectedEvent,
            sheet = this.sheet,
            pendingDate = this.pendingDate
        )
    }
}
