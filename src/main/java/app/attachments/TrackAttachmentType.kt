/*
 * Fills an analytics properties builder with the given attachment type and marks the upload as not
 * running in the background.
 */
package app.attachments

import analytics.EventProperties

internal class TrackAttachmentType(
    private val attachmentType: String,
) : (EventProperties.EventPropertiesBuilder) -> Unit {
    override fun invoke(params: EventProperties.EventPropertiesBuilder) {
        params.putString("type", attachmentType)
        params.putBoolean("is_background_upload", false)
    }
}
