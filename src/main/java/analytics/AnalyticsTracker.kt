package analytics

import android.app.Activity

/** One analytics backend; [AnalyticsManager] hands every event and user change to each. */
interface AnalyticsTracker {
    fun logEvent(event: AnalyticsEvent)

    fun logScreenView(activity: Activity, screenName: String)

    fun registerUser(user: AnalyticsUser)

    fun unregisterUser()
}
