/*
 * A closed set of navigation keys, where only FilterKey carries data: an item id and a timesheet
 * filter.
 */
package app.intent

import app.timesheet.model.TimesheetFilter

sealed class NavigationKey {
    class DefaultKey : NavigationKey() {
        companion object
    }

    class FavoriteKey : NavigationKey() {
        companion object
    }

    class FilterKey(val itemId: Long, val filter: TimesheetFilter) : NavigationKey() {
        companion object
    }
}
