package app.charts

/** One bar of a dashboard bar chart: its label, its value, its colour and an optional image. */
data class BarEntry(
    val label: String?,
    val value: Int,
    val color: Int,
    val imageUrl: String? = null,
)
