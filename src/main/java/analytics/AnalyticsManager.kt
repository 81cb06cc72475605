package analytics

import android.app.Activity
import android.content.Context

/**
 * The app's entry point for analytics: every event, screen view and user change goes to each
 * of the injected [trackers]. A tracker that fails does not stop the others or the caller.
 */
class AnalyticsManager(
    private val context: Context,
    private val trackers: Set<AnalyticsTracker>
) {
    fun dispatchEvent(event: AnalyticsEvent) {
        trackers.forEach { tracker -> runCatching { tracker.logEvent(event) } }
    }

    fun trackEvent(event: AnalyticsEvent) = dispatchEvent(event)

    @JvmOverloads
    fun trackEvent(name: String, properties: EventProperties = EventProperties()) =
        dispatchEvent(AnalyticsEvent(name, properties))

    fun trackEventWithProperties(name: String, properties: EventProperties) =
        trackEvent(name, properties)

    fun trackEventWithBlock(name: String, block: EventProperties.EventPropertiesBuilder.() -> Unit) =
        trackEvent(name, EventProperties.EventPropertiesBuilder().apply(block).build())

    fun track(name: String) = trackEvent(name)

    fun track(name: String, block: EventProperties.EventPropertiesBuilder.() -> Unit) =
        trackEventWithBlock(name, block)

    /** An event with no properties, as the login screens log it. */
    fun logEvent(name: String) = trackEvent(name)

    fun logEvent(name: String, properties: EventProperties) = trackEvent(name, properties)

    fun log(name: String) = trackEvent(name)

    fun logScreenView(activity: Activity, screenName: String) {
        trackers.forEach { tracker -> runCatching { tracker.logScreenView(activity, screenName) } }
    }

    fun registerUser(user: AnalyticsUser) {
        trackers.forEach { tracker -> runCatching { tracker.registerUser(user) } }
    }

    fun unregisterUser() {
        trackers.forEach { tracker -> runCatching { tracker.unregisterUser() } }
    }
}
