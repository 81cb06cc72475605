/*
 * Opens a web address in a Custom Tab only after checking that an installed browser offers the
 * Custom Tabs service, and returns false without launching otherwise.
 */
package app.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

class CustomTabLauncher(private val context: Context) {

    // True when some browser that handles web links also provides the Custom Tabs service
    private fun isCustomTabSupported(): Boolean {
        // A fixed https address, used only to find which activities handle web links; it is never
        // opened.
        val url = Uri.parse("https://app.example")

        val activityIntent = Intent(Intent.ACTION_VIEW, url)
        val activityPackageManager = this.context.packageManager
        val resolveInfos =
            activityPackageManager.queryIntentActivities(activityIntent, 0)
        val packageNameList = ArrayList<String>()
        for (resolveInfo in resolveInfos) {
            val serviceIntent = Intent()
            serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName)
            // A package counts only if it also resolves the Custom Tabs service intent, so a
            // browser without that service is skipped.
            if (activityPackageManager.resolveService(
                    serviceIntent,
                    0
                ) != null
            ) packageNameList.add(resolveInfo.activityInfo.packageName)
        }
        return packageNameList.isNotEmpty()
    }

    fun openUrl(activityContext: Context, url: String): Boolean {

        // Returns false, with nothing launched, when no browser offers the service or the address
        // is empty or whitespace only.
        if (!isCustomTabSupported() || url.isBlank()) {
            return false
        }

        CustomTabsIntent.Builder().build().apply {
            launchUrl(activityContext, Uri.parse(url))
        }
        return true
    }
}
