/*
 * Turns a ViewIntent.ContactDraft key into an Intent by passing its name, phone and email, in that
 * order, to RenraLixActivity.createIntent.
 */
package app.assets.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.asset.renralix.RenraLixActivity

class RenraLixIntentFactory : IntentResolver<ViewIntent.ContactDraft> {
    override fun createIntent(context: Context, key: ViewIntent.ContactDraft): Intent {
        return RenraLixActivity.createIntent(context, key.name, key.phone, key.email)
    }
}
