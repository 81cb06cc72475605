/*
 * Resolves a CustomerAction view intent into the customer detail screen's intent, forwarding the
 * key's customer id and action unchanged.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.customers.customerdetail.CustomerDetailActivity

class CustomerDetailFactory : IntentResolver<ViewIntent.CustomerAction> {
    override fun createIntent(context: Context, key: ViewIntent.CustomerAction): Intent {
        return CustomerDetailActivity.createIntent(context, key.customerId, key.action)
    }
}
