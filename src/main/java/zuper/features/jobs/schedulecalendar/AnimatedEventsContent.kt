/*
 * Shows the given events in a LazyColumn that fills the available space. All list building is
 * handed to EventsLazyColumnBuilder, which receives every constructor value unchanged.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.y3_2
import events.EventItem
import schedule.DateProvider
import kotlinx.coroutines.CoroutineScope

class AnimatedEventsContent(
    private val events: List<EventItem>,
    private val dateProvider: DateProvider,
    private val activity: ScheduleActivity,
    private val isLoading: Boolean,
    private val viewJobLauncher: CoroutineScope,
    private val teamPickLauncher: y3_2,
    private val permissionLauncher: MutableState<Boolean>,
) {

    @Composable
    fun Content() {
        // The builder object itself is the LazyColumn content lambda. Its invoke adds one item per
        // event, so the order of rows and their keys come entirely from the events list.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            content = EventsLazyColumnBuilder(
                events, dateProvider, activity, isLoading, viewJobLauncher, teamPickLauncher, permissionLauncher
            )
        )
    }
}
