/*
 * Renders one dated agenda entry as a ScheduleEventItem. Its info and detail text come from the
 * activity's view model, and taps go to an AgendaEventClickHandler built from the same launchers.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.y3_2
import components.ScheduleEventItem
import events.AgendaItem
import kotlinx.coroutines.CoroutineScope

class AgendaItemContent(
    private val activity: ScheduleActivity,
    private val isLoading: Boolean,
    private val viewJobLauncher: CoroutineScope,
    private val teamPickLauncher: y3_2,
    private val permissionLauncher: MutableState<Boolean>,
) {

    @Composable
    fun renderDateEvent(
        scope: LazyItemScope,
        dateEvent: AgendaItem.DateEvent,
    ) {
        // The title comes from titleFor with the entry's own date, unlike EventListItemContent,
        // which shows the plain title. A new click handler is created each time this composable
        // runs.
        ScheduleEventItem(
            dateEvent,
            dateEvent.event.titleFor(dateEvent.date),
            activity.getViewModel().eventInfo(dateEvent.event),
            activity.getViewModel().eventDetail(dateEvent.event),
            isLoading,
            AgendaEventClickHandler(
                viewJobLauncher,
                activity,
                teamPickLauncher,
                permissionLauncher
            ),
        )
    }

}
