package image.processing

import android.graphics.Bitmap
import app.bitmap.pool.BitmapPoolBackend
import coil.size.Size

/**
 * process suspends, so callers must invoke it from a coroutine.
 */
interface BitmapProcessor {
    /**
     * Produces a [Bitmap] from [input] for the given [size].
     */
    suspend fun process(pool: BitmapPoolBackend, input: Bitmap, size: Size): Bitmap
    fun key(): String
}
