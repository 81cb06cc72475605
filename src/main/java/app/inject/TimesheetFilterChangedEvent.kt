package app.inject

import app.timesheet.model.TimesheetFilter

/** Posted on the event bus when the timesheet filter sheet applies or resets the filter. */
class TimesheetFilterChangedEvent(val filter: TimesheetFilter)
