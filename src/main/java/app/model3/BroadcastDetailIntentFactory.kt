/*
 * Resolves a ViewIntent.SelectBroadcast into an Intent for BroadcastDetailActivity, passing the
 * key's broadcastUid to the activity's own createIntent.
 */
package app.model3

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity

class BroadcastDetailIntentFactory : IntentResolver<ViewIntent.SelectBroadcast> {

    override fun createIntent(context: Context, key: ViewIntent.SelectBroadcast): Intent {
        return BroadcastDetailActivity.createIntent(context, key.broadcastUid)
    }
}
