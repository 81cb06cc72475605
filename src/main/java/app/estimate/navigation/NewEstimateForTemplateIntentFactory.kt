/*
 * Maps a ViewIntent.JobDetailOpened key to a NewEstimateActivity intent, handing the key's
 * jobDetail to NewEstimateActivity.newIntent.
 */
package app.estimate.navigation

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.estimate.newestimate.NewEstimateActivity

class NewEstimateForTemplateIntentFactory : IntentResolver<ViewIntent.JobDetailOpened> {
    override fun createIntent(context: Context, key: ViewIntent.JobDetailOpened): Intent {
        return NewEstimateActivity.newIntent(context,key.jobDetail)
    }
}
