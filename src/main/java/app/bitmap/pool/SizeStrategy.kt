/*
 * Pools bitmaps by byte size. put files each bitmap under its byte count and raises a per-size
 * tally. get takes the smallest pooled size at or above the request, and removeLast evicts. The
 * grouped map and the tally must change together, or the counts drift from the pool.
 */
package app.bitmap.pool

import android.graphics.Bitmap
import app.bitmap.collection.GroupedLinkedMap
import com.bumptech.glide.util.Util
import java.util.TreeMap

internal class SizeStrategy : BitmapPool {

    private val bitmaps = GroupedLinkedMap<Int, Bitmap>()
    /**
     * Holds the number of pooled bitmaps per byte size; because it is sorted, ceilingKey finds the
     * nearest larger size.
     */
    private val sizes: TreeMap<Int, Int> = TreeMap()

    override fun logBitmap(widthInPx: Int, heightInPx: Int, config: Bitmap.Config): String {
        return "[" + Util.getBitmapByteSize(widthInPx, heightInPx, config) + "]"
    }

    override fun put(bitmap: Bitmap) {
        val size = Util.getBitmapByteSize(bitmap)
        bitmaps[size] = bitmap
        sizes[size] = sizes[size]?.let { it + 1 } ?: 1
    }

    override fun get(widthInPx: Int, heightInPx: Int, config: Bitmap.Config): Bitmap? {
        val original = Util.getBitmapByteSize(widthInPx, heightInPx, config)
        val closest = sizes.ceilingKey(original)
        // For example, a 1000-byte request takes a pooled 3000-byte bitmap, but a nearest size of
        // 5000 exceeds 4000, so the lookup falls back to exactly 1000.
        val result = if (closest == null || closest > original * 4) original else closest  // Throw away anything grater than 4 times the original size

        val bitmap: Bitmap? = bitmaps[result]
        bitmap?.let {
            // The tally drops only when a bitmap was found, and reconfigure then reshapes it to
            // the requested dimensions and config.
            removeSize(result)
            bitmap.reconfigure(widthInPx, heightInPx, config)
        }
        return bitmap
    }

    override fun keyFor(bitmap: Bitmap): String {
        return "[" + Util.getBitmapByteSize(bitmap) + "]"
    }

    override fun removeLast(): Bitmap? {
        val bitmap = bitmaps.removeLast()?.also {
            removeSize(it.allocationByteCount)
        }
        return bitmap
    }

    override fun toString(): String {
        return ("SizeStrategy: entries=$bitmaps, sizes=$sizes")
    }

    // Decrements the pooled count for the given size, dropping the entry when it reaches zero
    private fun removeSize(size: Int) {
        // getValue throws when the size has no tally, so only counted sizes may be passed.
        val current = sizes.getValue(size)
        if (current == 1) {
            sizes.remove(size)
        } else {
            sizes.put(size, current - 1)
        }
    }

    companion object {
    }
}
