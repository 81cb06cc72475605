/*
 * Assembles the schedule screen's scaffold: a top bar, a floating action button and a body built
 * by ScheduleInsetsContent, which in turn hosts AnimatedAgendaContent and its navigation graph.
 * renderPadding turns the incoming padding into a bottom margin for the whole scaffold, then lets
 * the scaffold supply its own PaddingValues to the body. The top bar and the body are given
 * different sheet states: sheetState and sheetStateInner.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.State
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.y3_2
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import calendar.CalendarEvent
import calendar.CalendarViewType
import dates.CalendarDate
import kotlinx.coroutines.CoroutineScope
import provider.DateProvider
import range.DateRangeState
import scaffold.ScheduleScaffold
import schedule.ScheduleData
import androidx.compose.material.ScaffoldState
import uistate.UiState

internal class ScheduleScaffoldContent(
    private val eventSink: CalendarViewType,
    private val scaffoldState: ScaffoldState,
    private val activity: ScheduleActivity,
    private val title: String,
    private val events: List<CalendarEvent>,
    private val showHeader: Boolean,
    private val isCompact: Boolean,
    private val navController: NavHostController,
    private val isCompactInner: Boolean,
    private val calendarState: UiState<ScheduleData>,
    private val dateProvider: DateProvider,
    private val weekRange: DateRangeState,
    private val sheetOpen: MutableState<Boolean>,
    private val dayState: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val isFirstState: State<Boolean>,
    private val allEvents: List<CalendarEvent>,
    private val isWide: Boolean,
    private val context: y3_2,
    private val selectedEvent: MutableState<CalendarEvent?>,
    private val pendingFlag: State<Boolean>,
    private val pendingDate: MutableState<CalendarDate?>,
    private val eventList: SnapshotStateList<CalendarEvent>,
    private val sheetStateInner: ModalBottomSheetState,
    private val monthRange: DateRangeState
) {

    @Composable
    fun renderPadding(padding: PaddingValues) {
        // Day and stacked-week views reach 16dp into the bottom inset, never below zero.
        val topPadding = when (this.eventSink) {
            // The when matches on eventSink, the CalendarViewType; only these two values take the
            // incoming bottom padding into account.
            CalendarViewType.DAY, CalendarViewType.WEEK_STACKED -> {
                // Example: a 56dp bottom padding gives 40dp, and 10dp gives -6dp, which the next
                // line turns into 0dp.
                val minusSixteen = padding.calculateBottomPadding() - 16.dp
                if ((padding.calculateBottomPadding() - 16.dp) < 0.dp) 0.dp else minusSixteen
            }

            else -> 0.dp
        }

        // The FAB lambda passes isCompact, isFirstState and activity to ScheduleFabLambda each
        // time the scaffold composes it.
        val fabContent: @Composable () -> Unit = { ScheduleFabLambda(isCompact, isFirstState, activity) }
        // Arguments are positional and do not line up by name. This class's allEvents fills
        // ScheduleInsetsContent's events slot, and events fills allEvents. isWide becomes
        // isCompactInner, pendingFlag becomes isFirstState, and sheetStateInner becomes
        // sheetState.
        val insetsContent: @Composable (PaddingValues) -> Unit = { insetsPadding ->
            ScheduleInsetsContent(
                isCompact, navController, sheetOpen, title, allEvents, showHeader, dateProvider,
                activity, isWide, dayState, context, events, calendarState, eventSink,
                weekRange, selectedEvent, pendingFlag, pendingDate, eventList, sheetStateInner, monthRange
            ).renderInsets(insetsPadding)
        }

        // topPadding is applied as bottom padding on ScheduleScaffold's modifier; for views other
        // than DAY and WEEK_STACKED it is 0dp.
        ScheduleScaffold(
            modifier = Modifier.padding(bottom = topPadding),
            scaffoldState = scaffoldState,
            topBar = {
                ScheduleTopBar(
                    activity, title, events, showHeader, isCompact, eventSink, navController,
                    isCompactInner, calendarState, dateProvider, weekRange, sheetOpen, dayState, sheetState
                )
            },
            floatingActionButton = fabContent,
            containerColor = MaterialTheme.colors.n(),
            contentColor = MaterialTheme.colors.n(),
            content = insetsContent
        )
    }
}
