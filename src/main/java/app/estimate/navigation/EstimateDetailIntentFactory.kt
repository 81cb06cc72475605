/*
 * Resolves a ViewIntent.EstimateSend key into an EstimateDetailActivity intent, passing through
 * the estimate id and the email and SMS send flags.
 */
package app.estimate.navigation

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.estimate.estimatedetail.EstimateDetailActivity

class EstimateDetailIntentFactory : IntentResolver<ViewIntent.EstimateSend> {
    override fun createIntent(context: Context, key: ViewIntent.EstimateSend): Intent {
        return EstimateDetailActivity.createIntentForId(context, key.estimateId, key.sendEmail, key.sendSms)
    }
}
