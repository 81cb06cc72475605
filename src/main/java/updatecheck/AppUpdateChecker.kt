package updatecheck

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import config.forceupdate.ForceUpdateRemoteConfig

/**
 * Whether the installed version must be updated at once, by the remote config entry "force_update":
 * below min_supported_version, or a newer version forces the update and replaces this one (a
 * version without replacement_for replaces every older one).
 */
object AppUpdateChecker {

    fun check(context: Context, gson: Gson): Boolean {
        val json = FirebaseRemoteConfig.getInstance().getString("force_update")
        if (json.isBlank()) return false
        val config = try {
            gson.fromJson(json, ForceUpdateRemoteConfig::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return false
        val current = PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)
        ).toInt()
        if (current < config.minSupportedVersion) return true
        return config.versions.orEmpty().any {
            it.forceUpdate && it.version > current && (it.replacementFor == null || current in it.replacementFor)
        }
    }
}
