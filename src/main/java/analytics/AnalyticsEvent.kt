package analytics

/** One analytics event: its name and the properties sent with it. */
data class AnalyticsEvent(
    val name: String,
    val properties: EventProperties = EventProperties()
)
