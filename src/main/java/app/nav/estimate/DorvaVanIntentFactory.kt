/*
 * Resolves a ViewIntent.CustomerDetailDeleted into a DorvaVanActivity intent built by its
 * customerIntent factory from the key's customerDetail, alongside the job-based jobIntent
 * resolver.
 */
package app.nav.estimate

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.estimate_invoice_common.dorvavan.DorvaVanActivity

class DorvaVanIntentFactory : IntentResolver<ViewIntent.CustomerDetailDeleted> {

    override fun createIntent(context: Context, key: ViewIntent.CustomerDetailDeleted): Intent {
        return DorvaVanActivity.customerIntent(context, key.customerDetail)
    }
}
