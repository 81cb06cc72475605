package zuper.features.jobs.schedulecalendar

import mw.e_2
import s5.DateProvider
import z5.EventSink

internal class ScheduleActivityQE(
    private val isFirstState: Boolean,
    private val activity: ScheduleActivity,
    private val dateProvider: DateProvider,
    private val eventSink: EventSink
) : suspend (e_2) -> Unit {
    override suspend fun invoke(date: e_2) {
        with(activity) {
            if (!isFirstState) {
                with(viewModel) {
                    with(dateProvider) {
                        // The incoming date is ignored. The view model receives the provider's
                        // current date at call time.
                        onDateChanged(currentDate(), eventSink)
                    }
                }
            }
        }
    }
}
