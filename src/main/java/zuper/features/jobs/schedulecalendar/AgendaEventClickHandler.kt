/*
 * Turns a tap on an agenda event into a call to ScheduleActivity.launchJobBridge, passing along
 * the scope, activity, teamPickLauncher and permission state it was built with.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.y3_2
import events.EventItem
import kotlinx.coroutines.CoroutineScope

class AgendaEventClickHandler(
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
     * Lets an instance stand in directly wherever an (EventItem) -> Unit click lambda is expected.
     */
    override fun invoke(clickedEvent: EventItem) {
        onEventClick(clickedEvent)
    }
}
