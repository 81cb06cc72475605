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

class BitmapImageGetter(private val context: Context) : Html.b_2 {
    /**
     * Loads source as a bitmap and hands over a bitmap drawable that is never narrower than
     * minWidth pixels.
     */
    override fun a(source: String, callbacks: Html.b_2.a_2, maxWidth: Int, minWidth: Int) {
        Glide.with(context)
            .g()
            .I0(source)
            .into(object : Target<Bitmap> {
                override fun i(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Narrow images are upscaled with the aspect ratio kept, so 100x50 with
                    // minWidth 300 becomes 300x150.
                    if (resource.width < minWidth) {
                        val bitmap = resource.scaleToWidth(minWidth)
                        callbacks.c(BitmapDrawable(context.resources, bitmap))
                    } else {
                        // Tagging the bitmap as 160 dpi makes BitmapDrawable scale its bounds by
                        // the screen density.
                        resource.density = DisplayMetrics.DENSITY_DEFAULT
                        callbacks.c(BitmapDrawable(context.resources, resource))
                    }
                }

                override fun e(drawable: Drawable?) {
                    callbacks.b(drawable)
                }

                override fun k(drawable: Drawable?) {
                    callbacks.a()
                }

                // Lifecycle events are ignored, and since b returns null and h stores nothing,
                // this target holds no request.
                override fun onStart() = Unit

                override fun onStop() = Unit

                override fun onDestroy() = Unit

                override fun f(drawable: Drawable?) = Unit

                override fun c(cb: SizeReadyCallback) = Unit

                override fun h(request: Request?) = Unit

                override fun b(): Request? = null

                override fun j(cb: SizeReadyCallback) {
                    // Height is left unconstrained (Int.MIN_VALUE)
                    cb.e(maxWidth, Int.MIN_VALUE)
                }
            })
    }
}
