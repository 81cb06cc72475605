/*
 * Declares membership tracking for bitmaps: add with mutability, remove, and query.
 */
package app.bitmap.pool

import android.graphics.Bitmap

interface BitmapTracker {
    fun add(bitmap: Bitmap, isMutable: Boolean)

    fun remove(bitmap: Bitmap)

    fun contains(bitmap: Bitmap): Boolean
}
