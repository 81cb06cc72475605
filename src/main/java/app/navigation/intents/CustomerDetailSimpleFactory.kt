/*
 * Resolves a CustomerOpened view intent into the customer detail screen's intent using only the
 * customer id, so no action is forwarded.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.customers.customerdetail.CustomerDetailActivity

class CustomerDetailSimpleFactory : IntentResolver<ViewIntent.CustomerOpened> {
    override fun createIntent(context: Context, key: ViewIntent.CustomerOpened): Intent {
        return CustomerDetailActivity.createIntent(context, key.customerId)
    }
}
