/*
 * Puts two properties on an analytics event builder: type AUDIO and from_gallery false. Being an
 * object, one shared instance serves every call.
 */
package zuper.features.notes.newnoteredesign

import analytics.EventProperties

object AudioTracker : (EventProperties.EventPropertiesBuilder) -> Unit {
    private fun applyAudioTracking(track: EventProperties.EventPropertiesBuilder) {
        track.putString("type", "AUDIO")
        track.putBoolean("from_gallery", false)
    }

    override fun invoke(p1: EventProperties.EventPropertiesBuilder) {
        applyAudioTracking(p1)
    }
}
