/*
 * Resolves a ViewIntent.Dismiss key to an explicit Intent for OnboardingActivity. The key is not
 * read, and the Intent has no extras.
 */
package app.nav.auth

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.auth.onboarding.OnboardingActivity

class OnboardingIntentFactory : IntentResolver<ViewIntent.Dismiss> {
    override fun createIntent(context: Context, key: ViewIntent.Dismiss): Intent {
        return Intent(context, OnboardingActivity::class.java)
    }
}
