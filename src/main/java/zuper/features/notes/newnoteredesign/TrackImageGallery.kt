/*
 * Fills an analytics event builder with type "IMAGE" and from_gallery true; invoke just calls
 * track.
 */
package zuper.features.notes.newnoteredesign

import analytics.EventProperties

object TrackImageGallery : Function1<EventProperties.EventPropertiesBuilder, Unit> {
        fun track(builder: EventProperties.EventPropertiesBuilder) {
            builder.putString("type", "IMAGE")
                builder.putBoolean("from_gallery", true)
        }

    override fun invoke(builder: EventProperties.EventPropertiesBuilder) { track(builder) }
}
