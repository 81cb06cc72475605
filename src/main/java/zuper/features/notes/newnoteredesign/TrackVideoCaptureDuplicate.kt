/*
 * Adds two event properties to an analytics builder, type "VIDEO" and from_gallery false; invoke
 * delegates to track.
 */
package zuper.features.notes.newnoteredesign

import analytics.EventProperties

object TrackVideoCaptureDuplicate : Function1<EventProperties.EventPropertiesBuilder, Unit> {
        fun track(builder: EventProperties.EventPropertiesBuilder) {
            builder.putString("type", "VIDEO")
                builder.putBoolean("from_gallery", false)
        }

    override fun invoke(builder: EventProperties.EventPropertiesBuilder) { track(builder) }
}
