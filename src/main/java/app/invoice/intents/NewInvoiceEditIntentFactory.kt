/*
 * Resolves ViewIntent.CustomerDetailsSaved to NewInvoiceActivity.newInvoiceIntent and passes only
 * the key's customerDetails to build the returned intent.
 */
package app.invoice.intents

import android.content.Context
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.invoice.newinvoice.NewInvoiceActivity

class NewInvoiceEditIntentFactory : IntentResolver<ViewIntent.CustomerDetailsSaved> {
    override fun createIntent(context: Context, key: ViewIntent.CustomerDetailsSaved) =
        NewInvoiceActivity.newInvoiceIntent(context, key.customerDetails)
}
