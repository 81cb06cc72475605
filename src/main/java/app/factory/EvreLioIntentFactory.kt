/*
 * Resolves a ViewIntent.Search into the Intent built by EvreLioActivity.createIntent, forwarding
 * the context and only the key's query.
 */
package app.factory

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.property.evrelio.EvreLioActivity

class EvreLioIntentFactory : IntentResolver<ViewIntent.Search> {
    override fun createIntent(context: Context, key: ViewIntent.Search): Intent {
        return EvreLioActivity.createIntent(context, key.query)
    }
}
