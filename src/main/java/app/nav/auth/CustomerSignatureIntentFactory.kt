/*
 * Resolves a ViewIntent.FieldSelected key to the customer signature screen. It passes the key's
 * name, isRequired and isEnabled, in that order, to CustomerSignatureActivity.createIntent, which
 * builds the Intent.
 */
package app.nav.auth

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.auth.customersignature.CustomerSignatureActivity

class CustomerSignatureIntentFactory : IntentResolver<ViewIntent.FieldSelected> {
    override fun createIntent(context: Context, key: ViewIntent.FieldSelected): Intent {
        return CustomerSignatureActivity.createIntent(context,
                key.name,
                key.isRequired,
                key.isEnabled)
    }
}
