/*
 * Keeps media files whose id is in selectedIds, scanning that list on each call.
 */
package zuper.features.asset.assetinspection

import media.MediaFile

class SelectedIdFilter(private val selectedIds: List<String>) : (MediaFile) -> Boolean {
    override fun invoke(item: MediaFile): Boolean = selectedIds.contains(item.id)
}
