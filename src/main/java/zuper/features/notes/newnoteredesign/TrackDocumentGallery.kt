/*
 * Fills an analytics event builder with type "DOCUMENT" and from_gallery true; invoke just calls
 * track.
 */
package zuper.features.notes.newnoteredesign

import analytics.EventProperties

object TrackDocumentGallery : Function1<EventProperties.EventPropertiesBuilder, Unit> {
        fun track(builder: EventProperties.EventPropertiesBuilder) {
            builder.putString("type", "DOCUMENT")
                builder.putBoolean("from_gallery", true)
        }

    override fun invoke(builder: EventProperties.EventPropertiesBuilder) { track(builder) }
}
