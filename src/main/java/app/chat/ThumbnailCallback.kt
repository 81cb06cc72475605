/*
 * Thumbnail result callbacks; imagePath is nullable only in onFailed.
 */
package app.chat

import android.widget.ImageView

interface ThumbnailCallback {
    fun onImageReady(result: Int, imagePath: String, thumbnail: ImageView)

    fun onFailed(result: Int, imagePath: String?)
}
