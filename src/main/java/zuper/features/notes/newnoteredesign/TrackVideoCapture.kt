/*
 * Fills an analytics event builder with type "VIDEO" and from_gallery false; invoke just calls
 * track.
 */
package zuper.features.notes.newnoteredesign

import analytics.EventProperties

object TrackVideoCapture : Function1<EventProperties.EventPropertiesBuilder, Unit> {
        fun track(builder: EventProperties.EventPropertiesBuilder) {
            builder.putString("type", "VIDEO")
                builder.putBoolean("from_gallery", false)
        }

    override fun invoke(builder: EventProperties.EventPropertiesBuilder) { track(builder) }
}
