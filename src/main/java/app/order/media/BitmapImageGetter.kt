/*
 * Supplies images to Aztec's Html.ImageGetter contract by loading each source through Glide as a
 * bitmap and reporting every stage back to the editor's callbacks. Glide decodes into an anonymous
 * Target whose getSize fixes the requested width at maxWidth. Once the bitmap is ready, one
 * narrower than minWidth is upscaled with scaleToWidth before being wrapped in a BitmapDrawable.
 * Load start and failure are forwarded to the callbacks, and every lifecycle and request-tracking
 * hook does nothing.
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

class BitmapImageGetter(private val context: Context) : Html.ImageGetter {
    override fun loadImage(source: String, callbacks: Html.ImageGetter.Callbacks, maxWidth: Int, minWidth: Int) {
        Glide.with(context)
            .asBitmap()
            .load(source)
            .into(object : Target<Bitmap> {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Example: with minWidth 300, a 200x100 bitmap becomes a 300x150 copy, while a
                    // 400-wide bitmap passes through unscaled.
                    if (resource.width < minWidth) {
                        val bitmap = resource.scaleToWidth(minWidth)
                        callbacks.onImageLoaded(BitmapDrawable(context.resources, bitmap))
                    } else {
                        // Pinning the density to the default (160 dpi) makes BitmapDrawable
                        // compute the intrinsic size as if the pixels were at baseline density.
                        resource.density = DisplayMetrics.DENSITY_DEFAULT
                        callbacks.onImageLoaded(BitmapDrawable(context.resources, resource))
                    }
                }

                override fun onLoadStarted(drawable: Drawable?) {
                    callbacks.onImageLoading(drawable)
                }

                override fun onLoadFailed(drawable: Drawable?) {
                    callbacks.onImageFailed()
                }

                // Lifecycle events are ignored, and since getRequest returns null and setRequest stores nothing,
                // this target holds no request.
                override fun onStart() = Unit

                override fun onStop() = Unit

                override fun onDestroy() = Unit

                override fun onLoadCleared(drawable: Drawable?) = Unit

                override fun removeCallback(cb: SizeReadyCallback) = Unit

                override fun setRequest(request: Request?) = Unit

                override fun getRequest(): Request? = null

                // Glide calls this to learn the target size. The callback is answered immediately,
                // so loading never waits on a layout pass.
                override fun getSize(cb: SizeReadyCallback) {
                    // Height is left unconstrained
                    cb.onSizeReady(maxWidth, Target.SIZE_ORIGINAL)
                }
            })
    }
}
