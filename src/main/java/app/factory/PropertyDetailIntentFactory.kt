/*
 * Resolves a ViewIntent.PropertySelected into the Intent built by
 * PropertyDetailActivity.newIntent, forwarding the context and only the key's propertyId from the
 * key.
 */
package app.factory

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.property.propertydetails.PropertyDetailActivity

class PropertyDetailIntentFactory : IntentResolver<ViewIntent.PropertySelected> {
    override fun createIntent(context: Context, key: ViewIntent.PropertySelected): Intent {
        return PropertyDetailActivity.newIntent(context, key.propertyId)
    }
}
