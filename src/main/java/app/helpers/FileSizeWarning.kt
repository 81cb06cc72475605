package app.helpers

import android.view.View
import android.widget.TextView
import app.chat.Severity
import app.chat.setActionRes
import app.config2.ConfigManager
import app.includes.AppColors
import app.includes.AppStrings
import app.policy.getMaxAttachmentSize
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

/**
 * Limits are in MB (1024 * 1024 bytes). With a 5 MB limit, 5,242,880 bytes passes and one byte
 * more fails.
 */
object FileSizeWarning {

    /**
     * Checks whether the given size in bytes is under the max attachment size as defined by the company policy.
     * @return True if the size is under or equal to the limit, false if it exceeds
     */
    fun isWithinSizeLimit(configManager: ConfigManager, sizeBytes: Long): Boolean =
        (sizeBytes.toDouble() / (1024 * 1024)) <= configManager.companyPolicy.getMaxAttachmentSize()

    /**
     * Shows an indefinite snackbar alert warning user that the file is too large. The user must
     * acknowledge the alert to dismiss it. The content of the message depends on the size limit
     * defined by the company policy.
     */
    fun showLargeFileSnackbar(configManager: ConfigManager, rootView: View, sizeBytes: Long, fileName: String) {
        // Integer division drops the fraction, so 5,500,000 bytes shows as "5 MB". That can match
        // the limit that was just exceeded.
        val sizeMb = sizeBytes / (1024 * 1024)
        val message = rootView.context.getString(
            AppStrings.file_too_large_message,
            "${configManager.companyPolicy.getMaxAttachmentSize()} MB",
            fileName,
            "$sizeMb MB"
        )
        val severity = Severity.DEFAULT
        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed, so the dismiss
        // action below is required.
        Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE).apply {
            if (severity == Severity.ERROR) {
                setBackgroundTint(rootView.resources.getColor(AppColors.snackbar_error_background))
                setActionTextColor(rootView.resources.getColor(AppColors.snackbar_error_action_text))
            }
            setActionRes(AppStrings.dismiss) { dismiss() }
            // Allow up to 5 lines of message text
            (view.findViewById<View>(R.id.snackbar_text) as? TextView)?.maxLines = 5
            show()
        }
    }
}
