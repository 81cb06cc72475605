/*
 * Resolves a ViewIntent.Back into an explicit Intent for BroadcastHistoryActivity; nothing from
 * the key is read, so every Back key yields the same target.
 */
package app.model3

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.broadcast.broadcasthistory.BroadcastHistoryActivity

class BroadcastHistoryIntentFactory : IntentResolver<ViewIntent.Back> {

    override fun createIntent(context: Context, key: ViewIntent.Back): Intent {
        return Intent(context, BroadcastHistoryActivity::class.java)
    }
}
