/*
 * Resolves a ViewIntent.Reload into the Intent built by NewBroadcastActivity.createIntent, which
 * takes only the context, so the key's contents go unused.
 */
package app.model3

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.broadcast.newbroadcast.NewBroadcastActivity

class NewBroadcastIntentFactory : IntentResolver<ViewIntent.Reload> {

    override fun createIntent(context: Context, key: ViewIntent.Reload): Intent {
        return NewBroadcastActivity.createIntent(context)
    }
}
