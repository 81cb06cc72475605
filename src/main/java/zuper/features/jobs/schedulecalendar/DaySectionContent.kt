/*
 * Picks one of three fading panes from the title and the events. A search prompt shows while the
 * title is blank, and a no-results pane shows when the title is set, there are no events and the
 * day is not a holiday. The event list shows when the title is set and events exist.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.MutableState
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.y3_2
import events.EventItem
import schedule.DateProvider
import kotlinx.coroutines.CoroutineScope

class DaySectionContent(
    private val title: String,
    private val events: List<EventItem>,
    private val isHoliday: Boolean,
    private val dateProvider: DateProvider,
    private val activity: ScheduleActivity,
    private val isLoading: Boolean,
    private val viewJobLauncher: CoroutineScope,
    private val teamPickLauncher: y3_2,
    private val permissionLauncher: MutableState<Boolean>,
) {

    @Composable
    fun Content() {
        // Nothing typed yet
        AnimatedVisibility(
            visible = title.isBlank(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            SearchPrompt()
        }
        // Text typed but no matching events
        AnimatedVisibility(
            visible = !title.isBlank() && events.isEmpty() && !isHoliday,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            NoSearchResults()
        }
        AnimatedVisibility(
            visible = !title.isBlank() && events.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Every value except title and isHoliday passes straight through to the list.
            AnimatedEventsContent(
                events, dateProvider, activity, isLoading, viewJobLauncher, teamPickLauncher, permissionLauncher
            ).Content()
        }
    }
}
