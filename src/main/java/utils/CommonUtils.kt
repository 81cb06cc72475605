package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.inputmethod.InputMethodManager
import app.helpers.FileUtils
import navigation.Navigator

/** File and keyboard helpers of the form screens. */
object CommonUtils {
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The picked document's display name and size in bytes (0 when the provider does not tell). */
    fun getFileNameAndSize(context: Context, uri: Uri): Pair<String?, Long> {
        context.contentResolver.query(uri, null, null, null, null)?.use { c ->
            if (c.moveToFirst()) {
                val name = c.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { c.getString(it) }
                val size = c.getColumnIndex(OpenableColumns.SIZE).takeIf { it >= 0 }?.let { c.getLong(it) } ?: 0L
                return name to size
            }
        }
        return uri.lastPathSegment to 0L
    }

    /** A content URI's display name (it carries the extension), else the URI's own path. */
    fun getFilePath(context: Context, uri: String): String {
        val parsed = Uri.parse(uri)
        return if (parsed.scheme == "content") getFileNameAndSize(context, parsed).first ?: uri else parsed.path ?: uri
    }

    /** 2 for an image, as FileUtils.getMediaType tells it from the path's MIME type. */
    fun getMediaType(path: String?): Int = FileUtils.getMediaType(FileUtils.getMimeType(path))

    fun getFileIcon(context: Context, url: String?): Int =
        if (FileUtils.getMimeType(context, url) == "application/pdf") app.R.drawable.ic_pdf else app.R.drawable.ic_file

    /** Any document, opened so that its permission can be kept. */
    fun createFilePickerIntent(): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")

    fun createOpenIntent(context: Context, navigator: Navigator, path: String): Intent {
        val uri = Uri.parse(path)
        return Intent(Intent.ACTION_VIEW).setDataAndType(uri, FileUtils.getMimeType(context, path))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
