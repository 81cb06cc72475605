/*
 * Resolves a ViewIntent.JobDetailDeleted into a DorvaVanActivity intent, built by that activity's
 * jobIntent factory from the key's jobDetail.
 */
package app.nav.estimate

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.estimate_invoice_common.dorvavan.DorvaVanActivity

class DorvaVanEditIntentFactory : IntentResolver<ViewIntent.JobDetailDeleted> {

    override fun createIntent(context: Context, key: ViewIntent.JobDetailDeleted): Intent {
        return DorvaVanActivity.jobIntent(context, key.jobDetail)
    }
}
