/*
 * A function object that marks an analytics event as a "NO" answer by setting its action property.
 */
package app.jobdetail

import analytics.EventProperties

object NoTracker : (EventProperties.Builder) -> Unit {
    override fun invoke(p1: EventProperties.Builder) {
        trackNoAction(p1)
    }

    fun trackNoAction(eventPropertiesBuilder: EventProperties.Builder) {
        eventPropertiesBuilder.putString("action", "NO")
    }
}
