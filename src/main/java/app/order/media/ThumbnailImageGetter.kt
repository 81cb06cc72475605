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

class ThumbnailImageGetter(private val context: Context) : Html.d_2 {
    /**
     * Follows the same flow as BitmapImageGetter, except that the requested size here is a square.
     */
    override fun a(source: String, callbacks: Html.d_2.a_2, maxWidth: Int, minWidth: Int) {
        Glide.with(context)
            .g()
            .I0(source)
            .l()
            .into(object : Target<Bitmap> {
                override fun i(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Thumbnails narrower than minWidth are stretched to it, with the height
                    // scaled to match.
                    if (resource.width < minWidth) {
                        val bitmap = resource.scaleToWidth(minWidth)
                        callbacks.a(BitmapDrawable(context.resources, bitmap))
                    } else {
                        // Unscaled bitmaps are tagged 160 dpi, so the drawable scales with the
                        // screen density.
                        resource.density = DisplayMetrics.DENSITY_DEFAULT
                        callbacks.a(BitmapDrawable(context.resources, resource))
                    }
                }

                override fun e(drawable: Drawable?) {
                    callbacks.c(drawable)
                }

                override fun k(drawable: Drawable?) {
                    callbacks.b()
                }

                // Lifecycle events are ignored, and b returns null, so no request is kept here.
                override fun onStart() = Unit

                override fun onStop() = Unit

                override fun onDestroy() = Unit

                override fun f(drawable: Drawable?) = Unit

                override fun c(cb: SizeReadyCallback) = Unit

                override fun h(request: Request?) = Unit

                override fun b(): Request? = null

                override fun j(cb: SizeReadyCallback) {
                    // Both dimensions are bounded by maxWidth, so maxWidth 200 requests 200x200.
                    cb.e(maxWidth, maxWidth)
                }
            })
    }
}
