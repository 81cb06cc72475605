/*
 * Turns a job action key into the job details intent for that job uid, with the action passed on
 * unchanged.
 */
package jobdetail2

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.job_detail.jobdetail.JobDetailsActivity

class JobDetailsKeyIntentFactory : IntentResolver<ViewIntent.JobAction> {
    override fun createIntent(context: Context, key: ViewIntent.JobAction): Intent {
        return JobDetailsActivity.newActionIntent(context, key.jobUid, key.action)
    }
}
