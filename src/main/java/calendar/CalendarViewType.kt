package calendar

/** How the schedule calendar lays out its events. */
enum class CalendarViewType {
    AGENDA,
    DAY,
    WEEK_STACKED,
    THREE_DAY_STACKED,
    MONTH,
}
