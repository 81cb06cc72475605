/*
 * Lays out the schedule body inside the scaffold's content area, switching with a fade between an
 * overlay layer and the navigable agenda layer according to isCompact. renderInsets takes the
 * insets padding from ScheduleScaffoldContent and applies only its bottom part. While the
 * non-compact layer is shown, it builds an AnimatedAgendaContent from the stored fields. There are
 * two flags: isCompact picks the layer here, and isCompactInner is what the agenda layer receives
 * as its own isCompact.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.State
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.y3_2
import androidx.navigation.NavHostController
import calendar.CalendarEvent
import calendar.CalendarViewType
import composables.ScheduleLambdas
import dates.CalendarDate
import kotlinx.coroutines.CoroutineScope
import provider.DateProvider
import range.DateRangeState
import schedule.ScheduleData
import uistate.UiState

internal class ScheduleInsetsContent(
    private val isCompact: Boolean,
    private val navController: NavHostController,
    private val sheetOpen: MutableState<Boolean>,
    private val title: String,
    private val events: List<CalendarEvent>,
    private val showHeader: Boolean,
    private val dateProvider: DateProvider,
    private val activity: ScheduleActivity,
    private val isCompactInner: Boolean,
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
    fun renderInsets(insetsPadding: PaddingValues) {
        // Only the bottom inset is applied; the top, start and end values of insetsPadding are not
        // used here.
        Box(modifier = Modifier.fillMaxSize().padding(bottom = insetsPadding.calculateBottomPadding())) {
            // Exactly one of the two layers is visible, cross-fading on change.
            AnimatedVisibility(
                visible = isCompact,
                enter = fadeIn(),
                exit = fadeOut(),
                content = ScheduleLambdas.overlayContent
            )
            // While a layer fades out, AnimatedVisibility keeps its content composed until the
            // exit ends. During a switch, the NavHost and its back handler therefore stay in
            // composition alongside the incoming overlay.
            AnimatedVisibility(
                visible = !isCompact,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // A new AnimatedAgendaContent is built on each recomposition of this block. It
                // holds no state of its own, so the navigation back stack lives in navController,
                // not in this object.
                AnimatedAgendaContent(
                    navController = navController,
                    sheetOpen = sheetOpen,
                    title = title,
                    events = events,
                    showHeader = showHeader,
                    dateProvider = dateProvider,
                    activity = activity,
                    isCompact = isCompactInner,
                    dayState = dayState,
                    context = context,
                    allEvents = allEvents,
                    calendarState = calendarState,
                    eventSink = eventSink,
                    weekRange = weekRange,
                    selectedEvent = selectedEvent,
                    isFirstState = isFirstState,
                    pendingDate = pendingDate,
                    eventList = eventList,
                    sheetState = sheetState,
                    monthRange = monthRange
                ).apply {
                    // apply supplies the AnimatedAgendaContent receiver, and the enclosing
                    // AnimatedVisibility lambda supplies the AnimatedVisibilityScope; Content
                    // needs both.
                    Content()
                }
            }
        }
    }
}
