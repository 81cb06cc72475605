/*
 * Holds three job counts (due, scheduled and new) as plain integers.
 */
package app.dashboard.model

data class JobsScheduledUiModel(
    val dueJobs: Int,
    val scheduledJobs: Int,
    val newJobs: Int
)
