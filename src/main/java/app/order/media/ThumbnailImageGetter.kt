/*
 * Supplies video thumbnails to Aztec's Html.VideoThumbnailGetter contract by loading each source
 * through Glide as a bitmap. fitCenter, combined with the square maxWidth-by-maxWidth size from
 * getSize, keeps the thumbnail inside that box at its aspect ratio. A result still narrower than
 * minWidth is upscaled with scaleToWidth. Loading and failure are forwarded to the thumbnail
 * callbacks, and every other Target hook does nothing.
 */
package app.order.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import com.bumptech.glide.Glide
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import org.wordpress.aztec.Html

class ThumbnailImageGetter(private val context: Context) : Html.VideoThumbnailGetter {
    override fun loadVideoThumbnail(source: String, callbacks: Html.VideoThumbnailGetter.Callbacks, maxWidth: Int, minWidth: Int) {
        Glide.with(context)
            .asBitmap()
            .load(source)
            .fitCenter()
            .into(object : Target<Bitmap> {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Example: with maxWidth 400, a 1600x900 frame fits to 400x225, and if
                    // minWidth were 500 it would then be rescaled to 500x281.
                    if (resource.width < minWidth) {
                        val bitmap = resource.scaleToWidth(minWidth)
                        callbacks.onThumbnailLoaded(BitmapDrawable(context.resources, bitmap))
                    } else {
                        // Resets the bitmap's density to the default so that BitmapDrawable sizes
                        // it from baseline density.
                        resource.density = DisplayMetrics.DENSITY_DEFAULT
                        callbacks.onThumbnailLoaded(BitmapDrawable(context.resources, resource))
                    }
                }

                override fun onLoadStarted(drawable: Drawable?) {
                    callbacks.onThumbnailLoading(drawable)
                }

                override fun onLoadFailed(drawable: Drawable?) {
                    callbacks.onThumbnailFailed()
                }

                // Lifecycle events are ignored, and getRequest returns null, so no request is kept here.
                override fun onStart() = Unit

                override fun onStop() = Unit

                override fun onDestroy() = Unit

                override fun onLoadCleared(drawable: Drawable?) = Unit

                override fun removeCallback(cb: SizeReadyCallback) = Unit

                override fun setRequest(request: Request?) = Unit

                override fun getRequest(): Request? = null

                // Answers at once with a square box, so fitCenter bounds both width and height by
                // maxWidth, unlike BitmapImageGetter, which leaves height unbounded.
                override fun getSize(cb: SizeReadyCallback) {
                    cb.onSizeReady(maxWidth, maxWidth)
                }
            })
    }
}
