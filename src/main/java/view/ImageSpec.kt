/*
 * Wraps one image source (a Uri, a Drawable or a resource id) and either binds it to an ImageView
 * or converts it into a Drawable, optionally tinted. bindTo and resolveDrawable check the sources
 * in different orders. The companion helpers add null handling, set view visibility from whether
 * anything was bound, and combine a base icon with an optional overlay before showing it.
 */
package view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import drawables.ShapeRenderer
import com.mikepenz.materialdrawer.util.FixStateListDrawable
import java.io.FileNotFoundException

open class ImageSpec {
    private var resId: Int = -1
    private var drawable: Drawable? = null
    var uri: Uri? = null
        private set
    private var bitmap: Bitmap? = null

    constructor(uri: Uri) {
        this.uri = uri
    }

    constructor(drawable: Drawable?) {
        this.drawable = drawable
    }

    constructor(resId: Int) {
        this.resId = resId
    }

    /**
     * Checks uri, drawable, bitmap, then resId; with none set it clears the image and returns
     * false so callers can hide the view.
     */
    open fun bindTo(imageView: ImageView, url: String?): Boolean {
        when {
            uri != null -> imageView.setImageURI(uri)
            drawable != null -> imageView.setImageDrawable(drawable)
            bitmap != null -> imageView.setImageBitmap(bitmap)
            resId != -1 -> imageView.setImageResource(resId)
            else -> {
                imageView.setImageBitmap(null)
                return false
            }
        }
        return true
    }

    /**
     * Starts from the drawable field, which resId or uri can replace, so resId wins over a
     * drawable here, the reverse of bindTo. A FileNotFoundException leaves the result as the
     * drawable field.
     */
    open fun resolveDrawable(ctx: Context, iconColor: ColorStateList, tint: Boolean, cornerRadiusPx: Int): Drawable? {
        var bmp: Drawable? = drawable
        if (resId != -1) {
            bmp = ContextCompat.getDrawable(ctx, resId)
        } else if (uri != null) {
            try {
                bmp = ctx.contentResolver.openInputStream(uri!!)?.use { Drawable.createFromStream(it, uri!!.toString()) }
            } catch (e: FileNotFoundException) {
            }
        } else if (bitmap != null) {
            bmp = BitmapDrawable(ctx.resources, bitmap)
        }
        if (bmp != null && tint) {
            // mutate() keeps the color filter from changing other drawables that share the same
            // constant state. SRC_IN keeps the icon's alpha shape but fills it with the list's
            // default color only.
            bmp = bmp.mutate()
            bmp.setColorFilter(iconColor.getDefaultColor(), PorterDuff.Mode.SRC_IN)
        }
        return bmp
    }

    companion object {
        fun bind(spec: ImageSpec?, view: ImageView?, url: String?): Boolean {
            return if (spec != null && view != null) {
                spec.bindTo(view, url)
            } else false
        }

        fun bindVisible(spec: ImageSpec?, view: ImageView?, url: String? = null) {
            val hasImage = bind(spec, view, url)

            // INVISIBLE rather than GONE keeps the view's layout space when no image is bound.
            view?.visibility = when {
                hasImage -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }

        fun resolve(spec: ImageSpec?, ctx: Context, iconColor: ColorStateList, tint: Boolean, cornerRadiusPx: Int): Drawable? =
            spec?.resolveDrawable(ctx, iconColor, tint, cornerRadiusPx)

        /**
         * With tint, the icon is built as a FixStateListDrawable carrying iconColor; without tint,
         * the overlay is merged through ShapeRenderer.combine. A null base hides the view as GONE
         * even when an overlay is given.
         */
        fun applyIcon(base: Drawable?, overlay: Drawable?, iconColor: ColorStateList, tint: Boolean, iconImageView: ImageView) {
            if (base != null) {
                val final = if (overlay != null) {
                    if (tint) FixStateListDrawable(base, overlay, iconColor) else ShapeRenderer.combine(base, overlay)
                } else { if (tint) FixStateListDrawable(base, iconColor) else base }
                iconImageView.setImageDrawable(final)
                iconImageView.visibility = View.VISIBLE
            } else {
                iconImageView.visibility = View.GONE
            }
        }
    }
}
