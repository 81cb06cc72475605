/*
 * Keeps rendered page bitmaps keyed by page index and evicts them oldest-first, in insertion
 * order, once their total byte size passes a limit. pool and insertionOrder hold the same indices,
 * and currentBytes tracks the sum of the pooled bitmaps' byteCount.
 */
package app.pdf.render

import android.graphics.Bitmap
import java.util.HashMap
import java.util.LinkedList
import java.util.Queue

class BitmapCache {
    // Byte limit above which the oldest pages are evicted (100 MiB)
    private val maxBytes = 100 * 1024 * 1024
    private var currentBytes = 0
    private val pool = HashMap<Int, Bitmap>()
    private val insertionOrder: Queue<Int> = LinkedList()

    // Removes the oldest cached page
    private fun evictOldest() {
        val removePos = insertionOrder.poll()
        val bitmap = pool[removePos]!!
        currentBytes -= bitmap.byteCount
        pool.remove(removePos)
    }

    fun contains(index: Int): Boolean {
        return pool[index] != null
    }

    fun get(index: Int): Bitmap? {
        return pool[index]
    }

    fun put(index: Int, bitmap: Bitmap) {
        // An index that is already cached is ignored, so its bitmap is never replaced and its age
        // is not refreshed.
        if (pool[index] == null) {
            // Eviction runs before the new bitmap is counted, so after a put the total can exceed
            // maxBytes by up to that bitmap's size.
            while (currentBytes > maxBytes) {
                evictOldest()
            }
            insertionOrder.offer(index)
            pool[index] = bitmap
            currentBytes += bitmap.byteCount
        }
    }
}
