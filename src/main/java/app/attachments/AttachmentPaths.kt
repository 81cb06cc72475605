package app.attachments

import android.content.Context
import app.helpers.FileUtils
import java.io.File

/** A new image file, named by the time, in the app's folder [path] (created when missing). */
internal fun resolvePath(context: Context, path: String): String =
    File(FileUtils.getExternalPath(context, path), "IMG_${System.currentTimeMillis()}.jpg").absolutePath
