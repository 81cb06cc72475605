/*
 * A pool backend that keeps nothing: each get allocates a new mutable bitmap, each put recycles
 * it, and trimming has no effect.
 */
package app.bitmap.pool

import android.graphics.Bitmap

import util.BitmapUtil

internal class SimpleBitmapPoolBackend : BitmapPoolBackend {

    /**
     * Throws if [config] is a hardware config, since a hardware bitmap can't be mutable.
     */
    private fun assertNotHardware(config: Bitmap.Config) {
        require(!BitmapUtil.isHardware(config)) { "Cannot create a mutable hardware bitmap." }
    }

    /**
     * Both kinds of get behave the same here, because every bitmap is newly created rather than
     * reused.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config) = getDirty(width, height, config)

    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        assertNotHardware(config)
        return Bitmap.createBitmap(width, height, config)
    }

    override fun put(bitmap: Bitmap) {
        // Recycling frees the pixels, so a caller must not touch the bitmap after putting it.
        bitmap.recycle()
    }

    override fun trimToSize(size: Int) {}
}
