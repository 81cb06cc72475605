/*
 * Declares how callers obtain bitmaps by size and config, return them, and trim the pool to a
 * size.
 */
package app.bitmap.pool

import android.graphics.Bitmap

interface BitmapPoolBackend {
    operator fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun put(bitmap: Bitmap)

    fun trimToSize(size: Int)
}
