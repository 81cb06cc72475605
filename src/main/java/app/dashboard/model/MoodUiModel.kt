package app.dashboard.model

import app.jobs.EmployeeFeedback

/**
 * The dashboard's mood summary: the feedback count of each feedback type.
 */
data class MoodUiModel(
    val feedbacks: List<EmployeeFeedback>
)
