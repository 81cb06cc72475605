/*
 * Draws one row of the events LazyColumn: a full-width box whose placement animates when items
 * move, holding a ScheduleEventItem for the event on the provider's selected date. A click
 * launches the job through ScheduleActivity.launchJobBridge with the stored launchers, just as the
 * click handler classes do.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.y3_2
import components.ScheduleEventItem
import events.AgendaItem
import events.EventItem
import schedule.DateProvider
import kotlinx.coroutines.CoroutineScope

class EventListItemContent(
    private val dateProvider: DateProvider,
    private val activity: ScheduleActivity,
    private val isLoading: Boolean,
    private val viewJobLauncher: CoroutineScope,
    private val teamPickLauncher: y3_2,
    private val permissionLauncher: MutableState<Boolean>,
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun Content(scope: LazyItemScope, event: EventItem) {
        Box(
            modifier = with(scope) {
                // animateItemPlacement is an extension on LazyItemScope, hence with(scope). It
                // depends on the item keys set by EventsLazyColumnBuilder to follow rows as they
                // move.
                Modifier.fillMaxWidth().wrapContentHeight().animateItemPlacement()
            }
        ) {
            val dateEvent = AgendaItem.DateEvent(dateProvider.selectedDate, event)
            // Shows the plain title and passes no detail text, unlike AgendaItemContent, which
            // uses titleFor and eventDetail.
            ScheduleEventItem(
                dateEvent,
                dateEvent.event.title,
                activity.getViewModel().eventInfo(event),
                isLoading = isLoading,
                onClick = { clickedEvent: EventItem ->
                    ScheduleActivity.launchJobBridge(
                        viewJobLauncher, activity, teamPickLauncher, permissionLauncher, clickedEvent
                    )
                },
            )
        }
    }
}
