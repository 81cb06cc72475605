/*
 * Turns picked images into MediaFile entries by path and passes them, with the activity, to
 * MediaFileProcessor; a null image list returns null.
 */
package zuper.features.asset.assetinspection

import media.MediaFile
import media.MediaFileProcessor
import picker.PickedImage

class ProcessedImagesCoroutine(
    private val images: List<PickedImage>?,
    private val activity: AssetInspectionFormActivity
) {
    suspend fun process(): List<MediaFile>? {
        return images?.map { MediaFile(it.path, true) }
            ?.let { MediaFileProcessor.process(activity, it) }
    }
}
