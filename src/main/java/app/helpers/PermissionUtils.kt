package app.helpers

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runtime permissions: whether they are granted, and asking for them; the answer comes to the
 * asking activity's or fragment's onRequestPermissionsResult with the given request code.
 */
object PermissionUtils {
    @JvmStatic
    fun hasPermission(context: Context?, permission: String): Boolean =
        context != null &&
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isPermissionGranted(context: Context?, permission: String): Boolean = hasPermission(context, permission)

    /** True when every one of [permissions] is granted. */
    @JvmStatic
    fun hasPermissions(context: Context?, vararg permissions: String): Boolean =
        permissions.all { hasPermission(context, it) }

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun requestPermissions(fragment: Fragment, permissions: Array<String>, requestCode: Int) {
        fragment.requestPermissions(permissions, requestCode)
    }
}
