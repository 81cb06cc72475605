/*
 * Resolves a CustomerDraft view intent into the customer picker's intent, passing the draft's
 * name, customer and phone in that positional order.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.customers.customerpicker.CustomerPickerActivity

class CustomerPickerFactory : IntentResolver<ViewIntent.CustomerDraft> {
    override fun createIntent(context: Context, key: ViewIntent.CustomerDraft): Intent {
        return CustomerPickerActivity.buildIntent(context, key.name, key.customer, key.phone)
    }

}
