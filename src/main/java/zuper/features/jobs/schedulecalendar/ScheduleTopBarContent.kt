/*
 * Lays out one row of the schedule top bar: an animated title, a subtitle hidden in month view, a
 * spacer, then the back button, the view type actions with their menu, and the next button. The
 * title string is chosen from the view type and useCalendar flag, reading the state holder's
 * current month, the date provider's selected date or the range holder's current range. Each click
 * handler is wrapped in remember keyed on the values it captures, so it is rebuilt only when those
 * change. The menu's expanded state comes from the shared isDialogVisible state, which the dismiss
 * handler also receives.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import calendar.CalendarViewType

import dates.toYearMonth

import holder.StateHolder

import icons.ScheduleIcons

import menu.ScheduleViewTypeMenu

import model.MonthItem

import org.threeten.bp.format.DateTimeFormatter

import provider.DateProvider

import range.RangeHolder

/**
 * Content of the schedule top app bar: animated title, subtitle, previous/next buttons
 * and the view type actions with their menu.
 */
@Composable
internal fun AnimatedVisibilityScope.ScheduleTopBarContent(
    viewType: CalendarViewType,
    useCalendar: Boolean,
    stateHolder: StateHolder<MonthItem>,
    dateProvider: DateProvider,
    rangeHolder: RangeHolder,
    onBackClick: () -> Unit,
    isSearchOpen: Boolean,
    isDialogOpen: Boolean,
    onNextClick: () -> Unit,
    subtitleCount: Int,
    onSearchToggled: (Boolean) -> Unit,
    onViewTypeChanged: (CalendarViewType) -> Unit,
    isDialogVisible: MutableState<Boolean>,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The string is the target state of the AnimatedContent below, so the title animates only
        // when this text actually changes.
        val title: String = when (viewType) {
            CalendarViewType.DAY -> if (useCalendar) {
                stateHolder.current().yearMonth().format(DateTimeFormatter.ofPattern("MMMM yyyy"))
            } else {
                // Without the calendar, day view shows a two-digit day followed by the full month
                // name of the selected date rather than a month and year.
                dateProvider.selectedDate().format(DateTimeFormatter.ofPattern("dd MMMM"))
            }
            CalendarViewType.WEEK_STACKED -> {
                val weekDate = if (useCalendar) {
                    stateHolder.current().yearMonth()
                } else {
                    // Week view without the calendar takes its month from the range start, so a
                    // week running across two months is titled by the month it begins in.
                    toYearMonth(rangeHolder.currentRange().start())
                }
                weekDate.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
            }
            CalendarViewType.MONTH -> stateHolder.current().yearMonth().format(DateTimeFormatter.ofPattern("MMMM yyyy"))
            else -> stateHolder.current().yearMonth().format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        }
        // The title string is not a key; the selector is recreated only when one of these four
        // inputs changes.
        val scheduleTopBarSelect = remember(viewType, useCalendar, stateHolder, dateProvider) {
            scheduleTitleSelector(
                viewType = viewType,
                useCalendar = useCalendar,
                stateHolder = stateHolder,
                dateProvider = dateProvider,
            )
        }
        AnimatedContent(
            targetState = title,
            transitionSpec = scheduleTopBarSelect,
            content = scheduleTitleContent(
                viewType = viewType,
                isSearchOpen = isSearchOpen,
                isDialogOpen = isDialogOpen,
                onSearchToggled = onSearchToggled,
                useCalendar = useCalendar,
            ),
        )
        // The subtitle is shown in every view type except MONTH.
        AnimatedVisibility(
            visible = (viewType != CalendarViewType.MONTH),
            content = ScheduleSubtitleContent(
                onSearchToggled = onSearchToggled,
                useCalendar = useCalendar,
                subtitleCount = subtitleCount,
                isSearchOpen = isSearchOpen,
                isDialogOpen = isDialogOpen,
            ),
        )
        // The weighted spacer takes the free width, pushing the buttons and actions to the end of
        // the row.
        Spacer(modifier = Modifier.weight(1F))
        val button = remember(onBackClick) {
            ScheduleBackClickHandler(
                onBackClick = onBackClick
            )
        }
        IconButton(
            onClick = button,
            enabled = !isSearchOpen && !isDialogOpen,
            content = ScheduleIcons.backIcon()
        )
        Box {
            AnimatedContent(
                targetState = viewType,
                content = ScheduleActionsContent(
                    isDialogVisible = isDialogVisible,
                    isSearchOpen = isSearchOpen,
                    isDialogOpen = isDialogOpen,
                ),
            )
            // Reading value during composition subscribes this scope, so toggling isDialogVisible
            // recomposes it and opens or closes the menu.
            val menuExpanded = isDialogVisible.value
            val viewTypeSelect = remember(onSearchToggled, onViewTypeChanged) {
                ScheduleViewTypeSelectHandler(
                    onSearchToggled = onSearchToggled,
                    onViewTypeChanged = onViewTypeChanged,
                )
            }
            // Keyed on the state object rather than its value, so the handler survives each open
            // and close of the menu.
            val menuDismiss = remember(isDialogVisible) {
                ScheduleMenuDismissHandler(
                    isDialogVisible = isDialogVisible
                )
            }
            ScheduleViewTypeMenu(menuExpanded, viewTypeSelect, menuDismiss)
        }
        val nextbutton = remember(onNextClick) {
            ScheduleNextClickHandler(
                onNextClick = onNextClick
            )
        }
        IconButton(
            onClick = nextbutton,
            enabled = !isSearchOpen && !isDialogOpen,
            content = ScheduleIcons.nextIcon()
        )
    }
}
