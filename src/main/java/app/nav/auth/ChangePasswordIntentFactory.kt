/*
 * Resolves a ViewIntent.Retry key to an explicit Intent for ChangePasswordActivity. The key's
 * contents are not read, so every Retry gives the same target.
 */
package app.nav.auth

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.auth.changepassword.ChangePasswordActivity

class ChangePasswordIntentFactory : IntentResolver<ViewIntent.Retry> {
    override fun createIntent(context: Context, key: ViewIntent.Retry): Intent {
        return Intent(context, ChangePasswordActivity::class.java)
    }
}
