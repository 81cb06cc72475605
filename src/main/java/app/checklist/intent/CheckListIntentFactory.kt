/*
 * Resolves a JobDetailsState view intent to the checklist screen by handing its fields to
 * CheckListActivity.createIntent.
 */
package app.checklist.intent

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.job_checklist.CheckListActivity

class CheckListIntentFactory : IntentResolver<ViewIntent.JobDetailsState> {
    override fun createIntent(context: Context, key: ViewIntent.JobDetailsState): Intent {
        // Arguments are positional, so their order must match that factory's parameter order.
        return CheckListActivity.createIntent(
            context,
            key.items,
            key.jobUid,
            key.jobStatusUid,
            key.title,
            key.attributes,
            key.photos,
            key.favorite,
        )
    }
}
