package zuper.features.jobs.schedulecalendar

import a1.b3_2
import nn.StateHolder
import rn.CalendarState
import s5.DateProvider
import kotlinx.coroutines.CoroutineScope
import vq.h_2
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
    // Each chain attaches its first step (QD, QG, QJ) before the 600L stage and its second step
    // (QE, QH, QK) after it. All four chains share the same scope.
    h_2.F(h_2.H(h_2.o(h_2.H(h_2.p(b3_2.p(ScheduleActivityQC(dateProvider))),
        ScheduleActivityQD(isFirstState, state, dateProvider, visibleRange, calendarRange)), 600L),
        ScheduleActivityQE(isFirstState, activity, dateProvider, eventSink)), scope)
    h_2.F(h_2.H(h_2.o(h_2.H(h_2.p(b3_2.p(ScheduleActivityQF(visibleRange))),
        ScheduleActivityQG(isFirstState, state)), 600L), ScheduleActivityQH(activity, visibleRange)), scope)
    h_2.F(h_2.H(h_2.o(h_2.H(h_2.p(b3_2.p(ScheduleActivityQI(calendarRange))),
        ScheduleActivityQJ(isFirstState, state)), 600L), ScheduleActivityQK(activity, calendarRange)), scope)
    // This chain has no step before the 600L stage, so QB is the only step and it follows that
    // stage.
    h_2.F(h_2.H(h_2.o(h_2.p(b3_2.p(ScheduleActivityQA(state))), 600L), ScheduleActivityQB(isFirstState, activity)), scope)
  }
}
