/*
 * Resolves a ViewIntent.Refresh key to a plain explicit Intent for LoginActivity. No data from the
 * key is carried over.
 */
package app.nav.auth

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.auth.login.LoginActivity

class LoginIntentFactory : IntentResolver<ViewIntent.Refresh> {
    override fun createIntent(context: Context, key: ViewIntent.Refresh): Intent {
        return Intent(context, LoginActivity::class.java)
    }
}
