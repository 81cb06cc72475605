/*
 * Rotates a ready bitmap 90 degrees on the IO dispatcher and shows it in the editor's source
 * image, then hides the progress group and enables editing.
 */
package zuper.features.shared.imageeditor

import android.graphics.Bitmap
import android.view.View
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun onBitmapReadyCoroutine(activity: ImageEditorActivity, bitmap: Bitmap) {
    // Rotate by 90 degrees
    val rotatedBitmap = withContext(Dispatchers.IO) {
        PhotoProcessing.rotate(bitmap, 90)
    }

    // If rotation returns null, the old image stays, but progress still hides.
    rotatedBitmap?.let {
        activity.binding.photoEditorView.source.setImageBitmap(it)
    }

    activity.binding.groupProgress.visibility = View.GONE
    activity.enableEditControls()
}
