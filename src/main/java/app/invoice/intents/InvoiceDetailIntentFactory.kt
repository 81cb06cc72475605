/*
 * Maps a ViewIntent.InvoiceSend key to the invoice detail screen's default intent, passing along
 * the key's invoice id and its isSent flag.
 */
package app.invoice.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.invoice.invoicedetail.InvoiceDetailActivity

class InvoiceDetailIntentFactory : IntentResolver<ViewIntent.InvoiceSend> {

    override fun createIntent(context: Context, key: ViewIntent.InvoiceSend): Intent {
        return InvoiceDetailActivity.createIntentDefault(context, key.invoiceId, key.isSent)
    }
}
