package app.bitmap.pool

import android.graphics.Bitmap
import android.os.Build

/**
 * A strategy for storing and retrieving reusable [Bitmap] objects.
 */
interface BitmapPool {

    fun logBitmap(width: Int, height: Int, config: Bitmap.Config): String

    fun put(bitmap: Bitmap)

    operator fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap?

    fun keyFor(bitmap: Bitmap): String

    fun removeLast(): Bitmap?

    companion object {
        fun create(): BitmapPool {
            // SizeStrategy is used on API 19 and above, and AttributeStrategy below that.
            return if (Build.VERSION.SDK_INT >= 19) SizeStrategy() else AttributeStrategy()
        }
    }
}
