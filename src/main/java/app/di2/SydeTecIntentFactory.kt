/*
 * Turns a ListSection view intent into the intent that opens SydeTecActivity, forwarding all five
 * of the key's fields unchanged.
 */
package app.di2

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.teams.sydetec.SydeTecActivity

/**
 * Arguments are positional, so their order must match SydeTecActivity.newIntent exactly.
 */
class SydeTecIntentFactory : IntentResolver<ViewIntent.ListSection> {

    /**
     * Nothing is defaulted, filtered or checked here, so null or empty fields on the key reach the
     * activity as they are.
     */
    override fun createIntent(context: Context, key: ViewIntent.ListSection): Intent {
        return SydeTecActivity.createIntent(
            context,
            key.title,
            key.isExpanded,
            key.subtitle,
            key.tags,
            key.items
        )
    }
}
