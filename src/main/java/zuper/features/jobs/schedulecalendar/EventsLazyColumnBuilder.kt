/*
 * Acts as the LazyListScope content lambda for the events list. Each time it is invoked, it builds
 * one EventListItemContent and adds every event as an item keyed by EventKeySelector.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.platform.y3_2
import events.EventItem
import schedule.DateProvider
import kotlinx.coroutines.CoroutineScope

class EventsLazyColumnBuilder(
    private val events: List<EventItem>,
    private val dateProvider: DateProvider,
    private val activity: ScheduleActivity,
    private val isLoading: Boolean,
    private val viewJobLauncher: CoroutineScope,
    private val teamPickLauncher: y3_2,
    private val permissionLauncher: MutableState<Boolean>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // This one instance is shared by all rows, since its values are the same for every event.
        val itemContent = EventListItemContent(
            dateProvider, activity, isLoading, viewJobLauncher, teamPickLauncher, permissionLauncher
        )
        // Keys must be unique within events, because LazyColumn rejects duplicate keys. Stable
        // keys let rows keep their state and animate when the list reorders.
        lazyColumn.items(events, key = EventKeySelector) { event ->
            itemContent.Content(this, event)
        }
    }
}
