package app.attachments

import analytics.EventProperties

/**
 * Configures [EventProperties] for a text upload event.
 *
 * The properties set are:
 * - "type": "TEXT", marking a text upload.
 * - "is_background_upload": false, as this is not a background process.
 */
internal object TrackTextUploadEvent : (EventProperties.EventPropertiesBuilder) -> Unit {

    /**
     * Adds the text upload properties to the given builder.
     */
    override fun invoke(builder: EventProperties.EventPropertiesBuilder) {
        // Sets the same keys and values as TrackUploadEvent("TEXT").
        builder.putString("type", "TEXT")
        builder.putBoolean("is_background_upload", false)
    }
}
