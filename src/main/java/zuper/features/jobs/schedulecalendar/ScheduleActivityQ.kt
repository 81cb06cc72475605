/*
 * Starts four flows in the given scope. Each one reads a value through snapshotFlow, drops
 * repeated values with distinctUntilChanged, and waits out a 600 ms debounce before it calls the
 * view model. The date flow runs ScheduleActivityQD before its debounce, and that step can rewrite
 * visibleRange and calendarRange, which the second and third flows read. One date change can
 * therefore start range updates too. launchIn returns at once, and the collectors run until the
 * scope is cancelled.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.snapshotFlow
import nn.StateHolder
import rn.CalendarState
import s5.DateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import y5.RangeHolder
import z5.EventSink

// Launches debounced collectors that keep the calendar state and the view model in step.
internal class ScheduleActivityQ(
  private val dateProvider: DateProvider,
  private val isFirstState: Boolean,
  private val state: StateHolder<CalendarState>,
  private val visibleRange: RangeHolder,
  private val calendarRange: RangeHolder,
  private val activity: ScheduleActivity,
  private val eventSink: EventSink
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Steps before the debounce run for every distinct value, but steps after it see only the last
    // value of a burst. For example, values at 0, 300 and 800 ms give one call at 1400 ms.
    snapshotFlow(ScheduleActivityQC(dateProvider)).distinctUntilChanged()
        .onEach(ScheduleActivityQD(isFirstState, state, dateProvider, visibleRange, calendarRange)).debounce(600L)
        .onEach(ScheduleActivityQE(isFirstState, activity, dateProvider, eventSink)).launchIn(scope)
    snapshotFlow(ScheduleActivityQF(visibleRange)).distinctUntilChanged()
        .onEach(ScheduleActivityQG(isFirstState, state)).debounce(600L).onEach(ScheduleActivityQH(activity, visibleRange)).launchIn(scope)
    snapshotFlow(ScheduleActivityQI(calendarRange)).distinctUntilChanged()
        .onEach(ScheduleActivityQJ(isFirstState, state)).debounce(600L).onEach(ScheduleActivityQK(activity, calendarRange)).launchIn(scope)
    // This flow has no step before the debounce, so only settled values reach ScheduleActivityQB.
    snapshotFlow(ScheduleActivityQA(state)).distinctUntilChanged().debounce(600L).onEach(ScheduleActivityQB(isFirstState, activity)).launchIn(scope)
  }
}
