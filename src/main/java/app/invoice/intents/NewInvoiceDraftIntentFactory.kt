/*
 * Resolves ViewIntent.JobDetailSaved through NewInvoiceActivity.newInvoiceFromJobIntent, handing
 * over the key's jobDetail, where NewBlankInvoiceIntentFactory passes null.
 */
package app.invoice.intents

import android.content.Context
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.invoice.newinvoice.NewInvoiceActivity

class NewInvoiceDraftIntentFactory : IntentResolver<ViewIntent.JobDetailSaved> {
    override fun createIntent(context: Context, key: ViewIntent.JobDetailSaved) =
        NewInvoiceActivity.newInvoiceFromJobIntent(context, key.jobDetail)
}
