/*
 * Turns a JobFilters view intent into the intent that opens TeamPickerActivity, passing the active
 * flag, query, selected tags and statuses.
 */
package app.di2

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.teams.teampicker.TeamPickerActivity

class TeamPickerIntentFactory : IntentResolver<ViewIntent.JobFilters> {

    override fun createIntent(context: Context, key: ViewIntent.JobFilters): Intent {
        // The arguments are positional, so if two of them share a type, changing their order here
        // swaps them with no compile error.
        return TeamPickerActivity.createIntent(
            context,
            key.isActive,
            key.query,
            key.selectedTags,
            key.statuses
        )
    }
}
