package zuper.features.jobs.jobs

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent

/**
 * Opens the jobs of one filter for a ViewIntent.FilterChanged key (a dashboard or stats row); its
 * two texts are the list's title and subtitle.
 */
class JobsIntentFactory : IntentResolver<ViewIntent.FilterChanged> {
    override fun createIntent(context: Context, key: ViewIntent.FilterChanged): Intent =
        JobsActivity.createIntent(context, key.filter, key.startDate, key.endDate)
}
