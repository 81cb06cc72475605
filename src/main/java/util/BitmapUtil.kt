package util

import android.graphics.Bitmap
import android.os.Build

/**
 * Bitmap checks that the bitmap pools call.
 */
object BitmapUtil {
    fun isHardware(config: Bitmap.Config): Boolean =
        Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
}
