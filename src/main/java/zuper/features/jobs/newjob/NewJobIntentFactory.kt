package zuper.features.jobs.newjob

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent

/**
 * Opens the new-job steps for a ViewIntent.NewJob key (the dashboard's quick-create); the key carries nothing.
 */
class NewJobIntentFactory : IntentResolver<ViewIntent.NewJob> {
    override fun createIntent(context: Context, key: ViewIntent.NewJob): Intent =
        NewJobActivity.createIntent(context)
}
