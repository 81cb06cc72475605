/*
 * Routes an incoming link to a screen and then closes itself. onCreate initializes analytics, logs
 * a redirection event and calls routeDeepLink. That method sends a missing user to the start
 * screen and a missing auth token to the refresh screen. Otherwise it passes the link URL to
 * handleDeepLinkUrl, which splits it into a module and an id. createDeepLinkIntent turns that pair
 * into a screen intent when the module is enabled in ConfigManager, and falls back to HomeActivity
 * otherwise.
 */
package com.selronia.android.manager.ui.deeplink

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.selronia.android.manager.ui.home.HomeActivity
import ui.base.BaseActivity
import analytics.Analytics
import app.config2.ConfigManager
import app.config2.ModuleType
import app.intent.NavigationResolver
import app.intent.ViewIntent
import javax.inject.Inject
import zuper.features.products.productdetail.ProductDetailActivity

class DeepLinkDispatcherActivity : BaseActivity() {
    @Inject
    lateinit var navigator: NavigationResolver
    @Inject
    lateinit var configManager: ConfigManager
    /**
     * Auth is not enforced by the base class, because routeDeepLink sends users who are not signed
     * in to the start screen or login itself.
     */
    fun requiresAuth(): Boolean = false

    private fun createHomeIntent(): Intent {
        return Intent(this, HomeActivity::class.java)
    }

    /**
     * Module names are matched exactly, so an unknown name or a disabled module goes to home; for
     * example ("invoices", "42") opens InvoiceSend("42") only while INVOICE is enabled.
     */
    private fun createDeepLinkIntent(modal: String, id: String): Intent {
        return when {
            modal == "jobs" && configManager.isModuleEnabled(ModuleType.JOBS) -> {
                navigator.createIntent(ViewIntent.JobRef(id))
            }

            modal == "customers" && configManager.isModuleEnabled(ModuleType.CUSTOMERS) -> {
                navigator.createIntent(ViewIntent.CustomerOpened(id))
            }

            modal == "organizations" && configManager.isModuleEnabled(ModuleType.ORGANIZATION) -> {
                navigator.createIntent(ViewIntent.OrganizationSelected(id))
            }

            modal == "property" && configManager.isModuleEnabled(ModuleType.PROPERTY) -> {
                navigator.createIntent(ViewIntent.PropertySelected(id))
            }

            modal == "estimates" && configManager.isModuleEnabled(ModuleType.ESTIMATES) -> {
                navigator.createIntent(ViewIntent.EstimateSend(id))
            }

            modal == "invoices" && configManager.isModuleEnabled(ModuleType.INVOICE) -> {
                navigator.createIntent(ViewIntent.InvoiceSend(id))
            }

            modal == "contracts" && configManager.isModuleEnabled(ModuleType.SERVICE_CONTRACTS) -> {
                navigator.createIntent(ViewIntent.ContractOpened(id))
            }

            modal == "asset_management" && configManager.isModuleEnabled(ModuleType.ASSETS) -> {
                navigator.createIntent(ViewIntent.AssetOpened(id))
            }

            modal == "products" && configManager.isModuleEnabled(ModuleType.PRODUCTS) -> {
                // The link carries no name; the detail screen then shows its default title.
                Intent(this, ProductDetailActivity::class.java).putExtra("PRODUCT_UID", id).putExtra("PRODUCT_NAME", "")
            }

            else -> createHomeIntent()
        }
    }

    private fun handleDeepLinkUrl(deepLink: String) {
        val intent: Intent
        intent = try {
            // After the scheme the link reads host/<module>/<id>
            deepLink.substringAfter("https://").split("/")
                .takeIf { it.isNotEmpty() }?.let {
                    createDeepLinkIntent(modal = it[1], id = it[2])
                } ?: createHomeIntent()
        } catch (e: Exception) {
            // A link with fewer than three segments throws on it[1] or it[2] and lands here, so it
            // opens home.
            createHomeIntent()
        }
        startActivity(intent)
        finish()
    }

    private fun routeDeepLink() {
        // With no user at all, the start screen opens (onboarding or login). The token check below
        // only runs when a user exists.
        if (preferencesHelper.userId == null) {
            finish()
            startActivity(navigator.createIntent(ViewIntent.Idle()))
            return
        }

        // A user id with a null or empty token goes to the Refresh intent rather than to the
        // linked screen.
        if (TextUtils.isEmpty(preferencesHelper.authToken)) {
            finish()
            startActivity(navigator.createIntent(ViewIntent.Refresh()))
            return
        }

        val action = intent?.action
        val data = intent?.data?.toString()

        // A launch without both an action and a URL, such as a plain start, just opens home.
        if (action.isNullOrBlank() || data.isNullOrBlank()) {
            openHomeAndFinish()
            return
        }

        handleDeepLinkUrl(data)
    }

    /**
     * Used only when the intent carries no link to parse.
     */
    private fun openHomeAndFinish() {
        startActivity(createHomeIntent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Analytics.init(this)
        super.onCreate(savedInstanceState)
        analyticsService.logEvent("deep_link_redirection")
        routeDeepLink()
    }
}
