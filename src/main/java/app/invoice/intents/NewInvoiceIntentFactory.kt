/*
 * Resolves ViewIntent.EstimateSelected to NewInvoiceActivity.convertToInvoiceIntent and passes
 * only the key's estimateId to build the intent.
 */
package app.invoice.intents

import android.content.Context
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.invoice.newinvoice.NewInvoiceActivity

class NewInvoiceIntentFactory : IntentResolver<ViewIntent.EstimateSelected> {
    override fun createIntent(context: Context, key: ViewIntent.EstimateSelected) =
        NewInvoiceActivity.convertToInvoiceIntent(context, key.estimateId)
}
