/*
 * Checks an attachment's size against the company policy's limit and shows a snackbar when the
 * file is too large.
 */
package utils

import android.view.View
import app.config2.ConfigManager
import app.policy.getMaxAttachmentSize
import app.policy.getMaxAttachmentSizeBytes
import com.google.android.material.snackbar.Snackbar

/** The company policy's attachment size limit. */
object FileSizeValidator {
    /**
     * A size exactly equal to the limit passes.
     */
    fun isAllowed(configManager: ConfigManager, size: Long): Boolean =
        size <= configManager.companyPolicy.getMaxAttachmentSizeBytes()

    fun showSizeExceeded(configManager: ConfigManager, root: View, size: Long, fileName: String?) {
        // Integer division floors the size, so a 2,000,000-byte file (about 1.9 MB) reads "1 MB".
        val text = root.context.getString(app.R.string.file_size_exceeded,
            "${configManager.companyPolicy.getMaxAttachmentSize()} MB", fileName, "${size / (1024 * 1024)} MB")
        Snackbar.make(root, text, Snackbar.LENGTH_LONG).show()
    }
}
