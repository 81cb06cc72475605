/*
 * Maps a ViewIntent.CustomerDetailOpened key to the NewEstimateActivity intent built from that
 * key's customerDetail by newIntentForCustomer.
 */
package app.estimate.navigation

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.estimate.newestimate.NewEstimateActivity

class NewEstimateForJobIntentFactory : IntentResolver<ViewIntent.CustomerDetailOpened> {
    override fun createIntent(context: Context, key: ViewIntent.CustomerDetailOpened): Intent {
        return NewEstimateActivity.newIntentForCustomer(context, key.customerDetail)
    }
}
