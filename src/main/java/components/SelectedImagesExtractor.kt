package components

import android.content.Intent
import app.media.MediaItem

object SelectedImagesExtractor {
    /**
     * Returns the list of images that were selected.
     *
     * The extractor reads the selected images from the [Intent] and returns
     * them as a list of [MediaItem] objects.
     *
     * @param result The [Intent] that contains the list of selected images.
     * @return The list of selected images, or null if there is none.
     */
    fun getSelectedImages(result: Intent?): List<MediaItem>? =
        result?.getParcelableArrayListExtra("selectedImages")
}
