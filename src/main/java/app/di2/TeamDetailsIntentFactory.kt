/*
 * Turns a ContentLoaded view intent into the intent that opens TeamDetailsActivity, carrying only
 * the key's content.
 */
package app.di2

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.teams.teamlisting.TeamDetailsActivity

class TeamDetailsIntentFactory : IntentResolver<ViewIntent.ContentLoaded> {

    /**
     * The context and content are the only inputs, and the intent comes back as the activity's
     * factory builds it.
     */
    override fun createIntent(context: Context, key: ViewIntent.ContentLoaded): Intent {
        return TeamDetailsActivity.newIntent(context,key.content)
    }
}
