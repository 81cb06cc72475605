/*
 * Groups media items under a single folder name in a mutable list.
 */
package app.media

class MediaFolder(val folderName: String) {
    val items: MutableList<MediaItem> = mutableListOf()
}
