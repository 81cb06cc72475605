package app.dashboard.model

/**
 * The dashboard's jobs-by-type tile: the two type counts against the total.
 */
data class JobsByTypeUiModel(
    val total: Int,
    val firstCount: Int,
    val secondCount: Int
)
