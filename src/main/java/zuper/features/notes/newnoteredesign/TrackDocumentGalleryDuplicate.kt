/*
 * Adds two event properties to an analytics builder, type "DOCUMENT" and from_gallery true; invoke
 * delegates to track.
 */
package zuper.features.notes.newnoteredesign

import analytics.EventProperties

object TrackDocumentGalleryDuplicate : Function1<EventProperties.EventPropertiesBuilder, Unit> {
        fun track(builder: EventProperties.EventPropertiesBuilder) {
            builder.putString("type", "DOCUMENT")
                builder.putBoolean("from_gallery", true)
        }

    override fun invoke(builder: EventProperties.EventPropertiesBuilder) { track(builder) }
}
