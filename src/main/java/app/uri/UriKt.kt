/*
 * Converts a file-scheme Uri to a File; another scheme or a null path throws
 * IllegalArgumentException.
 */
package app.uri

import android.content.ContentResolver
import android.net.Uri
import java.io.File

fun Uri.toFile(): File {
  if (scheme != ContentResolver.SCHEME_FILE) {
    throw IllegalArgumentException("Uri lacks 'file' scheme: $this")
  }

  val path =
      requireNotNull(path) {
        "Uri path is null: $this"
      }

  return File(path)
}
