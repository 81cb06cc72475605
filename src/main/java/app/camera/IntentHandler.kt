/*
 * Defines the operations a handler offers: resolve chooser targets into media items via a
 * callback, prepare, and build a share intent.
 */
package app.camera

import android.content.Context
import android.content.Intent
import app.media.MediaItem
import app.share.ShareContent

interface IntentHandler {
    fun resolveTargets(context: Context, chooserIntent: Intent, resolve: (List<MediaItem>) -> Unit)
    fun prepare(context: Context)
    fun createIntent(context: Context, contentInfo: ShareContent): Intent?
}
