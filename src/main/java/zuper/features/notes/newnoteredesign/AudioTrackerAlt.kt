/*
 * Puts type AUDIO and from_gallery false on an analytics event builder, exactly as AudioTracker
 * does.
 */
package zuper.features.notes.newnoteredesign

import analytics.EventProperties

object AudioTrackerAlt : (EventProperties.EventPropertiesBuilder) -> Unit {
    private fun applyAudioTracking(track: EventProperties.EventPropertiesBuilder) {
        track.putString("type", "AUDIO")
        track.putBoolean("from_gallery", false)
    }

    override fun invoke(p1: EventProperties.EventPropertiesBuilder) {
        applyAudioTracking(p1)
    }
}
