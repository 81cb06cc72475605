package app.ui.layout

import app.jobs2.JobSortAndFilter

/**
 * Posted on the event bus by the job filter dialog ("FILTER") and the sort sheet ("SORT").
 */
class JobFilterEvent(val jobSortAndFilter: JobSortAndFilter, val action: String)
