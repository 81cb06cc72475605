/*
 * Adds two event properties to an analytics builder, type "IMAGE" and from_gallery true; invoke
 * delegates to track.
 */
package zuper.features.notes.newnoteredesign

import analytics.EventProperties

object TrackImageGalleryDuplicate : Function1<EventProperties.EventPropertiesBuilder, Unit> {
        fun track(builder: EventProperties.EventPropertiesBuilder) {
            builder.putString("type", "IMAGE")
                builder.putBoolean("from_gallery", true)
        }

    override fun invoke(builder: EventProperties.EventPropertiesBuilder) { track(builder) }
}
