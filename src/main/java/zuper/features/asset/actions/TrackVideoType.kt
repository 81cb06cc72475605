/*
 * The same tagging step as for images, but it puts type VIDEO on the event.
 */
package zuper.features.asset.actions

import analytics.Tracker

internal object TrackVideoType : Function1<Tracker.EventBuilder, Unit> {
    override fun invoke(p1: Tracker.EventBuilder) {
        p1.put("type", "VIDEO")
    }
}
