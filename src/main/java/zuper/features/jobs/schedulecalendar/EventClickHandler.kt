package zuper.features.jobs.schedulecalendar

import a1.i1_2
import androidx.compose.ui.platform.y3_2
import events.EventItem
import sq.j0_2

/**
 * Same forwarding as AgendaEventClickHandler and the row onClick in EventListItemContent; each
 * opens the event through launchJobBridge.
 */
class EventClickHandler(
    private val viewJobLauncher: j0_2,
    private val activity: ScheduleActivity,
    private val teamPickLauncher: y3_2,
    private val permissionLauncher: i1_2<Boolean>,
) : (EventItem) -> Unit {

    fun onEventClick(clickedEvent: EventItem) {
        ScheduleActivity.launchJobBridge(
            viewJobLauncher, activity, teamPickLauncher, permissionLauncher, clickedEvent
        )
    }

    override fun invoke(clickedEvent: EventItem) {
        onEventClick(clickedEvent)
    }
}
