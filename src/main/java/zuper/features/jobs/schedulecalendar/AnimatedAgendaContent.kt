/*
 * Hosts the non-compact schedule screen: Content() places a NavHost whose graph is built by
 * NavGraphContent from the same values this class holds, then adds a back handler for the new job
 * sheet. The class only passes its constructor values on and creates none of the state objects it
 * holds. So sheetOpen, pendingDate, selectedEvent and eventList are the same instances that every
 * destination and the back handler read and write. Content() needs an AnimatedVisibilityScope
 * receiver, so it is called from inside an AnimatedVisibility content block, as
 * ScheduleInsetsContent does.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.State
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.y3_2
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import calendar.CalendarEvent
import calendar.CalendarViewType
import dates.CalendarDate
import kotlinx.coroutines.CoroutineScope
import provider.DateProvider
import range.DateRangeState
import schedule.ScheduleData
import uistate.UiState

internal class AnimatedAgendaContent(
    private val navController: NavHostController,
    private val sheetOpen: MutableState<Boolean>,
    private val title: String,
    private val events: List<CalendarEvent>,
    private val showHeader: Boolean,
    private val dateProvider: DateProvider,
    private val activity: ScheduleActivity,
    private val isCompact: Boolean,
    private val dayState: CoroutineScope,
    private val context: y3_2,
    private val allEvents: List<CalendarEvent>,
    private val calendarState: UiState<ScheduleData>,
    private val eventSink: CalendarViewType,
    private val weekRange: DateRangeState,
    private val selectedEvent: MutableState<CalendarEvent?>,
    private val isFirstState: State<Boolean>,
    private val pendingDate: MutableState<CalendarDate?>,
    private val eventList: SnapshotStateList<CalendarEvent>,
    private val sheetState: ModalBottomSheetState,
    private val monthRange: DateRangeState
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The start destination must match a route that NavGraphContent registers, and "agenda" is
        // the first composable it adds. Renaming either string without the other leaves the graph
        // with no matching start route.
        NavHost(
            navController = navController,
            startDestination = "agenda",
            builder = NavGraphContent(
                sheetOpen = sheetOpen,
                title = title,
                events = events,
                showHeader = showHeader,
                dateProvider = dateProvider,
                activity = activity,
                isCompact = isCompact,
                dayState = dayState,
                context = context,
                allEvents = allEvents,
                calendarState = calendarState,
                eventSink = eventSink,
                navController = navController,
                weekRange = weekRange,
                selectedEvent = selectedEvent,
                isFirstState = isFirstState,
                pendingDate = pendingDate,
                eventList = eventList,
                sheetState = sheetState,
                monthRange = monthRange
            )
        )

        // Back press closes the new job sheet while it is open.
        val isNewJobSheetOpen = ScheduleActivity.readNewJobSheetOpenBridge(sheetOpen)
        // The handler is active only while the bridge reports the sheet open; otherwise back
        // presses fall through to other handlers, such as the NavHost's. Keying remember on
        // sheetOpen keeps one CollapseNewJobSheet per state object across recompositions.
        BackHandler(
            enabled = isNewJobSheetOpen,
            onBack = remember(sheetOpen) { CollapseNewJobSheet(sheetOpen) }
        )
    }
}
