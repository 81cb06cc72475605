/*
 * Resolves a CloseDialog view intent into the same new-customer intent and ignores every field of
 * the key.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.customers.newcustomer.NewCustomerActivity

class NewCustomerFromContextFactory : IntentResolver<ViewIntent.CloseDialog> {
    override fun createIntent(context: Context, key: ViewIntent.CloseDialog): Intent {
        return NewCustomerActivity.newIntent(context)
    }

}
