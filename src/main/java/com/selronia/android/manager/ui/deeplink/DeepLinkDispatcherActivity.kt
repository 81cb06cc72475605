package com.selronia.android.manager.ui.deeplink

import android.content.Intent
import android.os.Bundle
import com.selronia.android.manager.ui.home.HomeActivity
import ui.base.BaseActivity
import analytics.Analytics
import config.ConfigFeature
import config.ConfigManager
import navigation.NavigationDestination
import navigation.Navigator

class DeepLinkDispatcherActivity : BaseActivity() {
    lateinit var navigator: Navigator
    lateinit var configManager: ConfigManager
    /**
     * Auth is not enforced by the base class, because routeDeepLink sends users who are not signed
     * in to Welcome or SignIn itself.
     */
    override fun requiresAuth(): Boolean = false

    private fun createHomeIntent(): Intent {
        return Intent(this, HomeActivity::class.java)
    }

    private fun createDeepLinkIntent(modal: String, id: String): Intent {
        // Modules match exactly and case-sensitively. A known module whose feature is disabled
        // falls back to home, the same as an unknown one.
        return when {
            modal == "jobs" && configManager.isEnabled(feature = ConfigFeature.JOBS) -> {
                navigator.navigate(NavigationDestination.Jobs(id))
            }

            modal == "customers" && configManager.isEnabled(feature = ConfigFeature.CUSTOMERS) -> {
                navigator.navigate(NavigationDestination.Customer(id))
            }

            modal == "organizations" && configManager.isEnabled(feature = ConfigFeature.ORGANIZATION) -> {
                navigator.navigate(NavigationDestination.Organization(id))
            }

            modal == "property" && configManager.isEnabled(feature = ConfigFeature.PROPERTY) -> {
                navigator.navigate(NavigationDestination.Property(id))
            }

            modal == "estimates" && configManager.isEnabled(feature = ConfigFeature.ESTIMATES) -> {
                navigator.navigate(NavigationDestination.Estimates(id))
            }

            modal == "invoices" && configManager.isEnabled(feature = ConfigFeature.INVOICE) -> {
                navigator.navigate(NavigationDestination.Invoices(id))
            }

            modal == "contracts" && configManager.isEnabled(feature = ConfigFeature.SERVICE_CONTRACTS) -> {
                navigator.navigate(NavigationDestination.Contracts(id))
            }

            modal == "asset_management" && configManager.isEnabled(feature = ConfigFeature.ASSETS) -> {
                navigator.navigate(NavigationDestination.AssetManagement(id))
            }

            modal == "products" && configManager.isEnabled(feature = ConfigFeature.PRODUCTS) -> {
                navigator.navigate(NavigationDestination.Products(id, fromDeepLink = true))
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
                    // For "host/jobs/42" the split gives [host, jobs, 42], so index 1 is the
                    // module and index 2 the id. Any further segments are ignored.
                    createDeepLinkIntent(modal = it[1], id = it[2])
                } ?: createHomeIntent()
        } catch (e: Exception) {
            createHomeIntent()
        }
        startActivity(intent)
        finish()
    }

    private fun routeDeepLink() {
        // With no user at all, Welcome is shown. The isLoggedIn check below only runs when a user
        // exists.
        if (session().user() == null) {
            finish()
            startActivity(navigator.navigate(NavigationDestination.Welcome()))
            return
        }

        if (session().isLoggedIn.not()) {
            finish()
            startActivity(navigator.navigate(NavigationDestination.SignIn()))
            return
        }

        val action = intent?.action
        val data = intent?.data?.toString()

        // Without both an action and a URI there is nothing to route, so home opens.
        if (action.isNullOrBlank() || data.isNullOrBlank()) {
            openHomeAndFinish()
            return
        }

        handleDeepLinkUrl(data)
    }

    private fun openHomeAndFinish() {
        startActivity(createHomeIntent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Analytics.init(this)
        super.onCreate(savedInstanceState)
        eventLogger().logEvent("deep_link_redirection")
        routeDeepLink()
    }
}
