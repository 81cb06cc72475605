/*
 * Resolves ViewIntent.PaymentOpened to the invoice picker: it builds a filtered intent from the
 * key's payment when that is non-null, and the unfiltered picker intent otherwise.
 */
package app.invoice.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.invoice.invoicepicker.InvoicePickerActivity

class InvoicePickerIntentFactory : IntentResolver<ViewIntent.PaymentOpened> {
    override fun createIntent(context: Context, key: ViewIntent.PaymentOpened): Intent {
        return key.payment?.run {
            InvoicePickerActivity.createFilteredIntent(context, this)
        } ?: InvoicePickerActivity.createIntent(context)
    }
}
