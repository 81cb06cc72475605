package app.image

import android.net.Uri
import android.widget.ImageView
import app.image.callback.ImageLoadCallback
import java.io.File
import java.util.Date

/**
 * Interface for loading images into views.
 */
interface ImageLoader {
    /**
     * Returns nothing, so the outcome is reported only through the callback. Callers must not
     * treat the image as loaded when this call returns.
     */
    fun loadImage(url: String, callback: ImageLoadCallback)
    fun loadThumbnail(url: String, callback: ImageLoadCallback)
    fun cancelAll()
    fun clearCache()
    fun saveImages(attachmentsDir: File, messageIds: ArrayList<Int>)
    fun deleteImage(imagePath: String)
    fun removeImage(imagePath: String)

    val token: String
    fun formatDate(timestamp: Date): String
    fun formatTimestamp(date: Date): String
    fun uploadImage(uri: Uri)
    /**
     * Unlike loadImage, this method also takes the target view.
     */
    fun displayImage(url: String, imageView: ImageView, callback: ImageLoadCallback)
    fun showPlaceholder(groupImage: Int)
    fun release()
}
