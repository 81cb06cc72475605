package zuper.features.jobs.newjob

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import app.job.model.JobArgs

/**
 * Opens the new-job steps for a ViewIntent.NewJob key (the dashboard's quick-create); the key carries nothing.
 */
class NewJobIntentFactory : IntentResolver<ViewIntent.NewJob> {
    override fun createIntent(context: Context, key: ViewIntent.NewJob): Intent =
        NewJobActivity.createIntent(context)
}

/**
 * Opens the new-job steps for a customer (ViewIntent.CustomerSelected, the customer detail's and its jobs tab's New job):
 * the view model loads that customer and starts at the job-detail step.
 */
class CustomerNewJobIntentFactory : IntentResolver<ViewIntent.CustomerSelected> {
    override fun createIntent(context: Context, key: ViewIntent.CustomerSelected): Intent =
        NewJobActivity.createIntent(context, JobArgs(action = "ACTION_CREATE_JOB_FOR_CUSTOMER", customerUid = key.customerUid))
}
