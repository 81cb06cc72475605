/*
 * Gets the editor's starting bitmap: if the image path needs no compression, the file is decoded
 * directly. Otherwise ImageCompressor either overwrites the source or writes to the activity's
 * result path, depending on useSourcePathForSaving.
 */
package zuper.features.shared.imageeditor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.image3.ImageCompressor
import logging.Logger

private suspend fun compressAndSetImageCoroutine(activity: ImageEditorActivity): Bitmap? {
    // An image that needs no compression is decoded as it is
    if (null != activity.imagePath && !ImageCompressor.isCompressionRequired(activity.imagePath ?: "")) {
        Logger.log("Decoding file without compression")
        // Decodes from fileUri's path, not from imagePath, which only picks the branch.
        return BitmapFactory.decodeFile(activity.fileUri.path)
    } else {
        // A null imagePath also lands here and gets compressed.
        if (activity.useSourcePathForSaving) {
            return ImageCompressor.compressAndOverwrite(
                activity.applicationContext,
                activity.fileUri
            )
        } else {
            return ImageCompressor.compressToNewFile(
                activity.applicationContext,
                activity.fileUri,
                Uri.parse(activity.resultPath)
            )
        }
    }
}
