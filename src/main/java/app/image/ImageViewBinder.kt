/*
 * Declares ways to load, show or clear an image on an ImageView; only loadInto accepts a null url.
 */
package app.image

import android.widget.ImageView

/**
 * Binds images to ImageViews.
 */
interface ImageViewBinder {
    fun loadInto(imageView: ImageView, url: String?)
    fun setPlaceholder(imageView: ImageView, url: String)
    fun clearImage(imageView: ImageView)
    fun showImage(imageView: ImageView, url: String)
    fun setImageUrl(imageView: ImageView, url: String)
}
