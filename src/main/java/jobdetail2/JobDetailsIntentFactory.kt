/*
 * Builds the job details intent for a job reference. When the reference has an assignee, it builds
 * a work-order intent that also carries the assignee and the note; otherwise it builds a plain
 * intent from the job uid.
 */
package jobdetail2

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.job_detail.jobdetail.JobDetailsActivity

class JobDetailsIntentFactory : IntentResolver<ViewIntent.JobRef> {
    override fun createIntent(context: Context, key: ViewIntent.JobRef): Intent {
        return if (key.assignee != null) {
            JobDetailsActivity.newWorkOrderIntent(context, key.jobUid, key.assignee!!, key.note)
        } else {
            JobDetailsActivity.newIntent(context, key.jobUid)
        }
    }
}
