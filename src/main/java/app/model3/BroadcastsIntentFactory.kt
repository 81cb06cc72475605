/*
 * Resolves a ViewIntent.Close into an explicit Intent for BroadcastsActivity with no extras,
 * ignoring whatever the key carries.
 */
package app.model3

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.broadcast.broadcastlisting.BroadcastsActivity

class BroadcastsIntentFactory : IntentResolver<ViewIntent.Close> {

    override fun createIntent(context: Context, key: ViewIntent.Close): Intent {
        return Intent(context, BroadcastsActivity::class.java)
    }
}
