package analytics

/**
 * A screen that reports its views to analytics under its name.
 */
interface ScreenTrackable {
    fun getScreenName(): String?

    fun shouldTrackScreen(): Boolean
}
