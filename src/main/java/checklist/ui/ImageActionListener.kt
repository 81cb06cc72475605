/*
 * Callbacks for image rows, reporting a loaded image or a removed position.
 */
package checklist.ui

import android.widget.ImageView

interface ImageActionListener {
    fun onImageLoaded(
        imagePosition: Int,
        imageUrl: String,
        imageView: ImageView
    )
    fun onItemRemoved(imagePosition: Int)
}
