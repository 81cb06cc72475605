/*
 * A tracker that records nothing: add and remove do nothing, and contains is always false.
 */
package app.bitmap.pool

import android.graphics.Bitmap

internal object NoopBitmapTracker : BitmapTracker {
    override fun add(bitmap: Bitmap, isMutable: Boolean) {}

    override fun remove(bitmap: Bitmap) {}

    override fun contains(bitmap: Bitmap) = false
}
