package app.charts

/**
 * One row of a sectioned bar chart: its label, its segments as (count, colour) pairs in drawing
 * order, and an optional image.
 */
data class BarSection(
    val label: String,
    val segments: List<Pair<Int, Int>>,
    val imageUrl: String? = null,
)
