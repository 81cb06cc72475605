/*
 * A function object that marks an analytics event as a "YES" answer by setting its action
 * property.
 */
package app.jobdetail

import analytics.EventProperties

object YesTracker : (EventProperties.Builder) -> Unit {
    override fun invoke(p1: EventProperties.Builder) {
        trackYesAction(p1)
    }

    fun trackYesAction(eventPropertiesBuilder: EventProperties.Builder) {
        eventPropertiesBuilder.putString("action", "YES")
    }
}
