/*
 * Puts type SCAN and from_gallery false on an analytics event builder. One shared object instance
 * serves every call.
 */
package zuper.features.notes.newnoteredesign

import analytics.EventProperties

object ScanTracker : (EventProperties.EventPropertiesBuilder) -> Unit {
    private fun applyScanTracking(track: EventProperties.EventPropertiesBuilder) {
        track.putString("type", "SCAN")
        track.putBoolean("from_gallery", false)
    }

    override fun invoke(p1: EventProperties.EventPropertiesBuilder) {
        applyScanTracking(p1)
    }
}
