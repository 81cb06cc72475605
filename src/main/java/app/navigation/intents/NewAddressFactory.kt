/*
 * Resolves a MarkerAddressShown view intent into NewAddressActivity's edit intent by copying eight
 * key fields by position, address first. The order must match createEditIntent, because swapping
 * two fields of the same type would still compile.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.customers.newaddress.NewAddressActivity

class NewAddressFactory : IntentResolver<ViewIntent.MarkerAddressShown> {
    override fun createIntent(context: Context, key: ViewIntent.MarkerAddressShown): Intent {
        return NewAddressActivity.createEditIntent(
                context,
                key.address,
                key.markerInfoText,
                key.title,
                key.isSelected,
                key.subtitle,
                key.imageUrl,
                key.detailText,
                key.actionUrl
        )
    }

}
