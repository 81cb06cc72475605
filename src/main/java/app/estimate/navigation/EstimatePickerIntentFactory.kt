/*
 * Resolves a ViewIntent.InvoiceSelected key into an EstimatePickerActivity intent.
 */
package app.estimate.navigation

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.estimate.estimatepicker.EstimatePickerActivity

class EstimatePickerIntentFactory : IntentResolver<ViewIntent.InvoiceSelected> {
    override fun createIntent(context: Context, key: ViewIntent.InvoiceSelected): Intent {
      // When the key carries an invoice, it becomes the picker's filter; when the invoice is null,
      // the unfiltered picker intent is returned instead.
      return key.invoice?.let { EstimatePickerActivity.newIntentWithFilter(context = context, filter = it) }
        ?: EstimatePickerActivity.newIntent(context = context)
    }
}
