/*
 * Turns a tapped EventItem into a ScheduleActivity.launchJobBridge call with the stored scope,
 * activity, teamPickLauncher and permission state. Its body matches AgendaEventClickHandler.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.y3_2
import events.EventItem
import kotlinx.coroutines.CoroutineScope

class EventClickHandler(
    private val viewJobLauncher: CoroutineScope,
    private val activity: ScheduleActivity,
    private val teamPickLauncher: y3_2,
    private val permissionLauncher: MutableState<Boolean>,
) : (EventItem) -> Unit {

    fun onEventClick(clickedEvent: EventItem) {
        ScheduleActivity.launchJobBridge(
            viewJobLauncher, activity, teamPickLauncher, permissionLauncher, clickedEvent
        )
    }

    /**
     * As an (EventItem) -> Unit, the instance can be given directly as an onClick value.
     */
    override fun invoke(clickedEvent: EventItem) {
        onEventClick(clickedEvent)
    }
}
