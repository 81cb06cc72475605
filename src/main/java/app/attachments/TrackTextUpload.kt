/*
 * Fills an analytics properties builder for a text upload, with type TEXT and is_background_upload
 * false.
 */
package app.attachments

import analytics.EventProperties

internal data object TrackTextUpload : (EventProperties.EventPropertiesBuilder) -> Unit {
    override fun invoke(params: EventProperties.EventPropertiesBuilder) {
        params.putString("type", "TEXT")
        params.putBoolean("is_background_upload", false)
    }
}
