package app.navigation.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.customers.newaddress.NewAddressActivity

class NewAddressWithDetailsFactory : IntentResolver<ViewIntent.MarkerInfoShown> {
    override fun createIntent(context: Context, key: ViewIntent.MarkerInfoShown): Intent {
        // Arguments are positional, so this order must match createNewIntent, with isVisible
        // first and actionLabel before actionUrl.
        return NewAddressActivity.createNewIntent(
                context,
                key.isVisible,
                key.markerInfoText,
                key.title,
                key.isSelected,
                key.subtitle,
                key.imageUrl,
                key.actionLabel,
                key.actionUrl
        )
    }

}
