package app.attachments

import analytics.EventProperties

/**
 * Configures [EventProperties] for an upload event.
 *
 * The properties set are:
 * - "type": the given [type] of the upload.
 * - "is_background_upload": false, as this is not a background process.
 * @param type The type of event that will be tracked
 */
internal class TrackUploadEvent(private val type: String) : (EventProperties.EventPropertiesBuilder) -> Unit {

    /**
     * Adds the upload properties to the given builder.
     */
    override fun invoke(builder: EventProperties.EventPropertiesBuilder) {
        // The type string is passed through unchanged. "TEXT" reproduces TrackTextUploadEvent.
        builder.putString("type", type)
        builder.putBoolean("is_background_upload", false)
    }
}
