/*
 * Resolves a ClearFilters view intent into the new-customer screen's intent. No field of the key
 * is read, so every such intent is built the same way.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.customers.newcustomer.NewCustomerActivity

class NewCustomerFactory : IntentResolver<ViewIntent.ClearFilters > {
    override fun createIntent(context: Context, key: ViewIntent.ClearFilters ): Intent {
        return NewCustomerActivity.newIntent(context)
    }

}
