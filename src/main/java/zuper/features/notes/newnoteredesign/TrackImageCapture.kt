/*
 * Fills an analytics event builder with type "IMAGE" and from_gallery false; invoke just calls
 * track.
 */
package zuper.features.notes.newnoteredesign

import analytics.EventProperties

object TrackImageCapture : Function1<EventProperties.EventPropertiesBuilder, Unit> {
        fun track(builder: EventProperties.EventPropertiesBuilder) {
            builder.putString("type", "IMAGE")
                builder.putBoolean("from_gallery", false)
        }

    override fun invoke(builder: EventProperties.EventPropertiesBuilder) { track(builder) }
}
