package app.helpers

import android.content.Context

/**
 * The installed app's own package facts.
 */
object AppInfo {

    /** The version name of the installed package, or "" when it has none. */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
