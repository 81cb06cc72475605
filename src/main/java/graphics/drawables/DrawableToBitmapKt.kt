/*
 * Converts a Drawable into a Bitmap of the requested size and config. A BitmapDrawable whose
 * config fits returns or scales its own bitmap; any other drawable is drawn into a new bitmap.
 */
package graphics.drawables

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(
  width: Int = intrinsicWidth,
  height: Int = intrinsicHeight,
  config: Bitmap.Config? = null
): Bitmap {
    if (this is BitmapDrawable && (config == null || this.bitmap.config == config)) {
        if (width == intrinsicWidth && height == intrinsicHeight) {
            // This is the drawable's own bitmap object, not a new one.
            return bitmap
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    val oldLeft = bounds.left
    val oldTop = bounds.top
    val oldRight = bounds.right
    val oldBottom = bounds.bottom

    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)

    // Drawing uses the drawable's bounds, so they are set to fill the new bitmap and then
    // restored.
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    setBounds(oldLeft, oldTop, oldRight, oldBottom)

    return bitmap
}
