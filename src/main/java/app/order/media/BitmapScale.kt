/*
 * Scales to targetWidth keeping the aspect ratio, e.g. 200x100 at 300 gives 300x150.
 */
package app.order.media

import android.graphics.Bitmap
import kotlin.math.round

fun Bitmap.scaleToWidth(targetWidth: Int): Bitmap {
    return Bitmap.createScaledBitmap(
        this,
        targetWidth,
        round((height / width.toFloat()) * targetWidth).toInt(),
        true
    )
}
