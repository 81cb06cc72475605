/*
 * Puts type VIDEO and from_gallery true on an analytics event builder, exactly as
 * VideoGalleryTracker does.
 */
package zuper.features.notes.newnoteredesign

import analytics.EventProperties

object VideoGalleryTrackerAlt : (EventProperties.EventPropertiesBuilder) -> Unit {
    private fun applyVideoTracking(track: EventProperties.EventPropertiesBuilder) {
        track.putString("type", "VIDEO")
        track.putBoolean("from_gallery", true)
    }

    override fun invoke(p1: EventProperties.EventPropertiesBuilder) {
        applyVideoTracking(p1)
    }
}
