/*
 * Turns a GridSection view intent into the intent that opens TeamSydeTecActivity, forwarding the
 * key's title, expanded flag, subtitle, tags and items.
 */
package app.di2

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.teams.teamemployeepicker.TeamSydeTecActivity

class TeamSydeTecIntentFactory : IntentResolver<ViewIntent.GridSection> {

    override fun createIntent(context: Context, key: ViewIntent.GridSection): Intent {
        // The arguments are positional, so their order must match
        // TeamSydeTecActivity.createIntent, and nothing on the key is defaulted or checked first.
        return TeamSydeTecActivity.createIntent(
            context,
            key.title,
            key.isExpanded,
            key.subtitle,
            key.tags,
            key.items
        )
    }
}
