/*
 * Runs after the 600 ms debounce of the date flow. Outside the first state it gives the view model
 * dateProvider's current date, not the emitted one, together with eventSink.
 */
package zuper.features.jobs.schedulecalendar

import org.threeten.bp.LocalDate
import s5.DateProvider
import z5.EventSink

internal class ScheduleActivityQE(
    private val isFirstState: Boolean,
    private val activity: ScheduleActivity,
    private val dateProvider: DateProvider,
    private val eventSink: EventSink
) : suspend (LocalDate) -> Unit {
    override suspend fun invoke(date: LocalDate) {
        with(activity) {
            if (!isFirstState) {
                with(viewModel) {
                    with(dateProvider) {
                        onDateChanged(currentDate(), eventSink)
                    }
                }
            }
        }
    }
}
