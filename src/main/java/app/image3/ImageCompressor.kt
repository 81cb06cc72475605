/*
 * Downsamples an image with a sample size from CustomerNotesFragment.calculateInSampleSize against
 * a 1500 by 1500 target. It then applies EXIF rotation and writes the result as JPEG at quality
 * 85, either over the source or into a new file. decodeScaledBitmap is the shared path: a
 * bounds-only decode, a pixel decode from a fresh stream, then applyExifOrientation reopens the
 * Uri to read orientation. compressImages walks a selection, skipping files isCompressionRequired
 * rejects, copying gallery images into the .edited directory and overwriting the rest in place.
 * Write failures are only logged, and the bitmap is still returned.
 */
package app.image3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import androidx.exifinterface.media.ExifInterface
import app.helpers.FileUtils
import app.helpers.CustomerNotesFragment
import logging.Logger
import app.uri.toFile
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

object ImageCompressor {

    /**
     * Returns null and leaves the file untouched when decoding fails. Otherwise it returns the
     * bitmap even if writing it back failed.
     */
    @JvmStatic
    fun compressAndOverwrite(context: Context, fileUri: Uri): Bitmap? {
        Logger.instance.log("Compressing image and overwriting the source file")

        val bitmap = decodeScaledBitmap(context, fileUri)

        if(bitmap != null) {
            try {
                val outstr = FileOutputStream(fileUri.toFile())
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outstr)
                outstr.close()
            } catch (e: Exception) {
                Logger.instance.logError(e, "Error while trying to save compressed bitmap:")
            }
        }

        return bitmap
    }

    @JvmStatic
    fun compressToNewFile(context: Context, fileUri: Uri, resultFileUri: Uri): Bitmap? {
        Logger.instance.log("Compressing image to new file")

        val bitmap = decodeScaledBitmap(context, fileUri)

         bitmap?.let {
            try {
                // A Uri without a path throws here, and the generic catch below logs it.
                val outStr = FileOutputStream(File(resultFileUri.path!!))
                it.compress(Bitmap.CompressFormat.JPEG, 85, outStr)
                outStr.close()
            } catch (e: Exception) {
                Logger.instance.logError(e, "Error while trying to save compressed bitmap:")
            }
        }

        return bitmap
    }

    private fun decodeScaledBitmap(context: Context, uri: Uri): Bitmap? {
        try {
            // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
            // allocating pixels.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            // The first stream stays open while the bitmap is decoded from a second one
            context.contentResolver.openInputStream(uri)?.use { stream ->
                // Bounds-only pass to choose the sample size
                BitmapFactory.decodeStream(stream, null, options)

                // BitmapFactory divides each dimension by inSampleSize. For example, a value of 2
                // decodes a 4000x3000 image as 2000x1500.
                options.inSampleSize = CustomerNotesFragment.calculateInSampleSize(
                    options,
                    1500,
                    1500)

                // This must be reset, or the second decodeStream would again return no pixels.
                options.inJustDecodeBounds = false

                // A second stream is opened because the bounds pass has already consumed the
                // first.
                val bitmap: Bitmap? = context.contentResolver.openInputStream(uri).use {
                    BitmapFactory.decodeStream(it, null, options)
                }

                // A failed decode returns null from the method before any EXIF work.
                bitmap?.let {
                    Logger.instance.log("Bitmap allocation byte count: ")
                    Logger.instance.log(it.allocationByteCount.toString())
                    Logger.instance.log(it.byteCount.toString())
                } ?: return null

                return applyExifOrientation(context, bitmap, uri)
            }
        } catch (e: FileNotFoundException) {
            // Only FileNotFoundException is caught. An IOException from building ExifInterface
            // propagates to the caller.
            Logger.instance.logException(e)
        }

        // Reached when openInputStream returns null or the file is not found.
        return null
    }

    /**
     * Returns true only for an existing file whose parent path does not contain the .sent
     * directory. The .edited directory lies under .sent, so both branches reject it.
     */
    @JvmStatic
    fun isCompressionRequired(filePath: String):  Boolean {
        Logger.instance.log("Checking if compression required for file: $filePath")
        val file = File(filePath)

        if (file.exists()) {
            return when {
                file.parent.contains("/Example App/Media/Example App Images/.sent/.edited") -> {
                    Logger.instance.log("Image already edited - skipping compression")
                    false
                }

                file.parent.contains("/Example App/Media/Example App Images/.sent") -> {
                    Logger.instance.log("Image already edited - skipping compression")
                    false
                }

                else -> true
            }
        }

        Logger.instance.log("File doesn't exist!")
        Logger.instance.log("Compression is not required!")
        return false
    }

    /**
     * The input bitmap is recycled, so callers must use only the returned one.
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        Logger.instance.log("Image width: ${bitmap.width} height: ${bitmap.height}")
        // For 90 or 270 degrees the dimensions swap, so 2000x1500 becomes 1500x2000.
        val result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        bitmap.recycle()

        return result
    }

    /**
     * Opens a third stream on the Uri. If that stream or the Uri path is null, the bitmap is
     * returned unrotated.
     */
    private fun applyExifOrientation(context: Context, bitmap: Bitmap, uri: Uri): Bitmap =
        context.contentResolver.openInputStream(uri).use { filestream ->
            val path = uri.path
            if (filestream != null && path != null) {
                val exif = when {
                    // Above API 23, EXIF is read from the stream. Otherwise it is read from the
                    // Uri's path.
                    SDK_INT > M -> ExifInterface(filestream)

                    else -> ExifInterface(path)
                }

                // A missing tag defaults to 1, and that value, like the flip and transpose values,
                // leaves the bitmap unchanged.
                when (exif.getAttributeInt("Orientation", 1)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90)

                    ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180)

                    ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270)

                    else -> bitmap
                }
            } else {
                bitmap
            }
        }

    /**
     * Keeps input order. Each image either passes through unchanged, is overwritten in place, or
     * is replaced by an entry for its compressed copy.
     */
    suspend fun compressImages(context: Context, images: List<SelectedImageAttachment>): List<SelectedImageAttachment> = images.fold(mutableListOf()) { list, img ->
        when {
            isCompressionRequired(img.filePath) -> when {
                img.isFromGallery -> {
                    // Compressed copies go under .sent/.edited, so isCompressionRequired skips
                    // them on a later pass.
                    val editedDirPath = FileUtils.getOrCreateDirectory(context, "/Example App/Media/Example App Images/.sent/.edited")
                    val fromUri = Uri.fromFile(File(img.filePath))
                    val editedFile = File(editedDirPath, File(img.filePath).name)
                    val toUri = Uri.fromFile(editedFile)
                    compressToNewFile(context, fromUri, toUri)
                    // The copy is recorded with isFromGallery false and a path inside the edited
                    // directory.
                    list += SelectedImageAttachment(editedFile.path, false)
                    list
                }

                else -> Uri.fromFile(File(img.filePath)).let { uri ->
                    compressAndOverwrite(context, uri)
                    // The original entry is kept because its path now holds the compressed image.
                    list += img
                    list
                }
            }

            else -> list.apply { add(img) }
        }
    }
}
