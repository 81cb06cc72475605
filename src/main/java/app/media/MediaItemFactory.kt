/*
 * Turns a content uri and file path into a one-item list whose id is the uri's numeric last
 * segment.
 */
package app.media

import android.content.ContentUris
import android.net.Uri
import media.MediaUtils

internal object MediaItemFactory {
    fun loadFromUri(uri: Uri, path: String): List<MediaItem> {
        val id = ContentUris.parseId(uri)
        val mediaItem = MediaItem(id, MediaUtils.fileName(path), path)
        return listOf(mediaItem)
    }
}
