/*
 * Resolves a ViewIntent.Reset key to an explicit Intent for FacialAuthenticationActivity. The key
 * is ignored and no extras are added.
 */
package app.nav.auth

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.auth.faceauth.FacialAuthenticationActivity

class FacialAuthIntentFactory : IntentResolver<ViewIntent.Reset> {
    override fun createIntent(context: Context, key: ViewIntent.Reset): Intent {
        return Intent(context, FacialAuthenticationActivity::class.java)
    }
}
