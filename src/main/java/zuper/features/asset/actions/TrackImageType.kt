/*
 * A stateless event-builder step that tags an analytics event with type IMAGE.
 */
package zuper.features.asset.actions

import analytics.Tracker

internal object TrackImageType : Function1<Tracker.EventBuilder, Unit> {
    override fun invoke(p1: Tracker.EventBuilder) {
        p1.put("type", "IMAGE")
    }
}
