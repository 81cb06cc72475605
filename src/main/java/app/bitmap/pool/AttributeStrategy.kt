/*
 * Pools bitmaps under a key of exact width, height and config, held in a GroupedLinkedMap. put
 * files each bitmap under the key built from its own attributes, and get builds the same kind of
 * key from the request to look one up. removeLast and toString pass straight through to the map.
 */
package app.bitmap.pool

import android.graphics.Bitmap

import app.bitmap.collection.GroupedLinkedMap

/**
 * A strategy for pooling [Bitmap] objects based on their dimensions and config.
 */
internal class AttributeStrategy : BitmapPool {
    /**
     * A stored bitmap can be found again only by a request with the same width, height and config
     * it was stored with.
     */
    private val entries = GroupedLinkedMap<Key, Bitmap>()

    override fun put(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        val config = bitmap.config

        val key = Key(width, height, config)

        entries.put(key, bitmap)
    }

    /**
     * A 100 x 50 ARGB_8888 request matches only bitmaps stored as 100 x 50 ARGB_8888; a larger
     * bitmap with the same config is not returned.
     */
    override operator fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        val key = Key(width, height, config)
        val result = entries.get(key)

        return result
    }

    override fun logBitmap(width: Int, height: Int, config: Bitmap.Config): String = "[$width x $height], $config"

    /**
     * Uses the same text format as logBitmap, so a stored bitmap and a request for it log
     * identically.
     */
    override fun keyFor(bitmap: Bitmap): String {
        val width = bitmap.width
        val height = bitmap.height
        val config = bitmap.config

        return logBitmap(width, height, config)
    }

    override fun removeLast(): Bitmap? {
        return entries.removeLast()
    }

    override fun toString(): String {
        return "AttributeStrategy: entries=" + entries
    }

    private class Key(
            private val width: Int,
            private val height: Int,
            private val config: Bitmap.Config
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as Key

            if (width != other.width) return false
            if (height != other.height) return false
            // Bitmap.Config is an enum, so comparing by identity gives the same result as equals.
            if (config !== other.config) return false

            return true
        }

        /**
         * Built from the same three fields that equals compares, so equal keys always hash alike.
         */
        override fun hashCode(): Int {
            var result = width
            result = 31 * result + height
            result = 31 * result + config.hashCode()
            return result
        }

        override fun toString(): String {
            return "Key(width=$width, height=$height, config=$config)"
        }
    }
}
