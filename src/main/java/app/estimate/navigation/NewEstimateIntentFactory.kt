/*
 * Maps a ViewIntent.CloseSheet key to a NewEstimateActivity intent, ignoring the key and passing
 * null where the template factory passes a job detail.
 */
package app.estimate.navigation

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.estimate.newestimate.NewEstimateActivity

class NewEstimateIntentFactory : IntentResolver<ViewIntent.CloseSheet> {
    override fun createIntent(context: Context, key: ViewIntent.CloseSheet): Intent {
        return NewEstimateActivity.newIntent(context, null)
    }
}
