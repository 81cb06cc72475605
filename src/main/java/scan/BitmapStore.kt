/*
 * Reads images from a content URI through MediaStore and writes bitmaps to JPEG files at a given
 * path. Both methods pass IOException on to the caller.
 */
package scan

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

object BitmapStore {
    @Throws(IOException::class)
    fun loadBitmap(context: Context, uri: Uri): Bitmap {
        return MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
    }

    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, path: String): File {
        val file = File(path)
        val out: OutputStream = FileOutputStream(file)
        try {
            // Quality 100 is the highest JPEG setting. The finally block closes the stream even
            // when compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
        } finally {
            out.close()
        }
        return file
    }
}
