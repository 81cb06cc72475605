/*
 * Helpers shared by form code. They classify and look up MIME types, derive a file name from a
 * Uri, show and hide the soft keyboard, and check email and URL text with Android's Patterns.
 * getMimeType depends on getFileName for content URIs; the other helpers stand alone.
 */
package form

import android.content.Context
import android.net.Uri
import android.os.IBinder
import android.provider.OpenableColumns
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.EditText

/** Utilities for form models — MIME types, file URIs, URL/email patterns, soft keyboard. */
object FormTextUtils {

  // ─── File/MIME/URL utilities ───

  // 1 for image MIME types, -1 otherwise.
  fun getMimeCategory(mimeType: String?): Int = when {
    // A null type gives -1, because null == true is false. For example, "image/png" gives 1 and
    // "video/mp4" gives -1.
    mimeType?.startsWith("image/") == true -> 1
    else -> -1
  }

  fun getFileName(context: Context, uri: Uri): String? {
    var result: String? = null
    if (uri.scheme != null && uri.scheme == "content") {
      // use closes the cursor after the block runs, and the null check covers a query that returns
      // no cursor.
      context.contentResolver.query(uri, null, null, null, null).use { cursor ->
        if (cursor != null && cursor.moveToFirst()) {
          val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
          result = cursor.getString(columnIndex)
        }
      }
    }
    // If the name was not found, or the Uri is not a content Uri, the last path segment is used
    // instead, so "/docs/a.pdf" gives "a.pdf". A path with no slash is returned whole.
    if (result == null) {
      val path = uri.path!!
      val cut = path.lastIndexOf('/')
      result = if (cut != -1) path.substring(cut + 1) else path
    }
    return result
  }

  fun getMimeType(context: Context, uriString: String): String? {
    var ext: String? = null
    // For web URLs, MimeTypeMap extracts the extension from the URL string itself.
    if (Patterns.WEB_URL.matcher(uriString).matches()) {
      ext = MimeTypeMap.getFileExtensionFromUrl(uriString)
    } else {
      val uri = Uri.parse(uriString)
      if (uri.scheme != null && uri.scheme == "content") {
        val fileName = getFileName(context, uri)
        // With no dot, lastIndexOf returns -1, and -1 + 1 = 0, so the whole name becomes the
        // extension. For example, "photo.jpg" gives "jpg".
        if (fileName != null) ext = fileName.substring(fileName.lastIndexOf(".") + 1)
      } else ext = uriString.substring(uriString.lastIndexOf(".") + 1)
    }
    // The result is null when no extension was found or the map does not know the extension.
    return if (ext != null) MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) else null
  }

  fun hideKeyboard(context: Context, windowToken: IBinder) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
  }

  fun EditText.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
  }

  // ─── Validation ───

  fun isValidEmail(target: String?): Boolean {
    // Null or blank input fails before the pattern is applied.
    return !target.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(target).matches()
  }

  fun isValidUrl(target: String?): Boolean {
    return !target.isNullOrBlank() && Patterns.WEB_URL.matcher(target).matches()
  }
}
