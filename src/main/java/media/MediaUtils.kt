/*
 * File helpers for media: the last part of a path, and whether an item is a video.
 */
package media

import android.webkit.MimeTypeMap
import app.media.MediaItem

object MediaUtils {
    fun fileName(path: String): String = path.substringAfterLast('/')

    /**
     * Reads the MIME type from the lower-cased extension, so "clip.MP4" counts as a video; an
     * unknown type gives false.
     */
    fun isVideo(item: MediaItem): Boolean =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.path.substringAfterLast('.').lowercase())
            ?.startsWith("video/") == true
}

/** Opens the image at [url] full screen. */
fun android.view.View.openImageViewer(url: String) =
    context.startActivity(zuper.features.shared.imageviewer.ImageViewerActivity.createIntent(context, url))
