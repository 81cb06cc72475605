package app.nav.auth

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import com.selronia.android.manager.ui.splash.SplashActivity

/**
 * Opens the app's entry for a ViewIntent.Idle key, which then picks the first screen; no extras are
 * added.
 */
class SplashIntentFactory : IntentResolver<ViewIntent.Idle> {
    override fun createIntent(context: Context, key: ViewIntent.Idle): Intent {
        return Intent(context, SplashActivity::class.java)
    }
}
