/*
 * Resolves ViewIntent.Home by calling NewInvoiceActivity.newInvoiceFromJobIntent with a null job,
 * and ignores the key entirely.
 */
package app.invoice.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.invoice.newinvoice.NewInvoiceActivity

class NewBlankInvoiceIntentFactory : IntentResolver<ViewIntent.Home> {
    override fun createIntent(context: Context, key: ViewIntent.Home): Intent =
            NewInvoiceActivity.newInvoiceFromJobIntent(context, null)
}
