/*
 * Registers five schedule destinations on a NavGraphBuilder, and each route renders one screen
 * composable from the values this instance was built with. NavHost in AnimatedAgendaContent
 * invokes it while creating its graph. The navController kept here is handed on to four of the
 * destinations. Each destination gets only a subset of the fields. The MutableState and
 * SnapshotStateList values are shared instances, so a change made on one route is seen by the
 * others and by the back handler in AnimatedAgendaContent.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.State
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.y3_2
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import calendar.CalendarEvent
import calendar.CalendarViewType
import dates.CalendarDate
import kotlinx.coroutines.CoroutineScope
import provider.DateProvider
import range.DateRangeState
import schedule.ScheduleData
import uistate.UiState

internal class NavGraphContent(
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
    private val navController: NavHostController,
    private val weekRange: DateRangeState,
    private val selectedEvent: MutableState<CalendarEvent?>,
    private val isFirstState: State<Boolean>,
    private val pendingDate: MutableState<CalendarDate?>,
    private val eventList: SnapshotStateList<CalendarEvent>,
    private val sheetState: ModalBottomSheetState,
    private val monthRange: DateRangeState
) : Function1<NavGraphBuilder, Unit> {

    /**
     * Each composable lambda reads the constructor fields when it is composed, so a destination
     * shows the values held by the NavGraphContent instance that built the graph.
     */
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // The start route is the only destination given title, events, showHeader and isCompact.
        // Apart from "week", it is the only one that receives weekRange.
        navGraphBuilder.composable(
            route = "agenda",
            content = {
                CalendarOrListContent(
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
                )
            }
        )

        // Only the "day" destination receives selectedEvent and isFirstState, and it is the one
        // route that does not get navController.
        navGraphBuilder.composable(
            route = "day",
            content = {
                ScheduleCalendarContent(
                    allEvents = allEvents,
                    dateProvider = dateProvider,
                    selectedEvent = selectedEvent,
                    isFirstState = isFirstState,
                    dayState = dayState,
                    activity = activity,
                    context = context,
                    sheetOpen = sheetOpen,
                    pendingDate = pendingDate,
                    eventList = eventList,
                    sheetState = sheetState
                )
            }
        )

        // "three_day" takes monthRange where "week" takes weekRange; otherwise their arguments
        // match one for one, and both share pendingDate, eventList and sheetState.
        navGraphBuilder.composable(
            route = "three_day",
            content = {
                ScheduleEventsContent(
                    dateProvider = dateProvider,
                    monthRange = monthRange,
                    allEvents = allEvents,
                    calendarState = calendarState,
                    activity = activity,
                    eventSink = eventSink,
                    navController = navController,
                    dayState = dayState,
                    context = context,
                    sheetOpen = sheetOpen,
                    pendingDate = pendingDate,
                    eventList = eventList,
                    sheetState = sheetState
                )
            }
        )

        // Route strings are the keys that navigation calls resolve against, so renaming a route
        // here means changing every string that targets it.
        navGraphBuilder.composable(
            route = "week",
            content = {
                ScheduleAltEventsContent(
                    dateProvider = dateProvider,
                    weekRange = weekRange,
                    allEvents = allEvents,
                    calendarState = calendarState,
                    activity = activity,
                    eventSink = eventSink,
                    navController = navController,
                    dayState = dayState,
                    context = context,
                    sheetOpen = sheetOpen,
                    pendingDate = pendingDate,
                    eventList = eventList,
                    sheetState = sheetState
                )
            }
        )

        // "month" renders DayListContent and gets no pendingDate, eventList or sheetState; of the
        // sheet-related values it receives only sheetOpen.
        navGraphBuilder.composable(
            route = "month",
            content = {
                DayListContent(
                    calendarState = calendarState,
                    allEvents = allEvents,
                    dateProvider = dateProvider,
                    activity = activity,
                    eventSink = eventSink,
                    navController = navController,
                    dayState = dayState,
                    context = context,
                    sheetOpen = sheetOpen
                )
            }
        )
    }
}
