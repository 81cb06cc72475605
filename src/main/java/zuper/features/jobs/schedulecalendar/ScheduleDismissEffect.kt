package zuper.features.jobs.schedulecalendar

import androidx.compose.ui.focus.FocusRequester

/**
 * Effect body of the schedule top app bar that requests focus through the given requester.
 */
internal suspend fun ScheduleDismissEffect(
    focusManager: FocusRequester
) {
    // The requester must already be attached through a focusRequester modifier. Otherwise
    // requestFocus throws.
    focusManager.requestFocus()
}
