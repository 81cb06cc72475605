/*
 * Produces the localized plural label for a day's event count.
 */
package zuper.features.jobs.schedulecalendar

import common.R
import events.EventItem
import events.EventType

class EventCountFormatter(private val activity: ScheduleActivity) : (List<EventItem>) -> String {
    override fun invoke(dateEvents: List<EventItem>): String {
        // Holidays are not counted as events
        val itemCount = dateEvents.filterNot { it.type == EventType.HOLIDAY }.size
        return activity.getResources().getQuantityString(R.plurals.event_count, itemCount, itemCount)
    }
}
