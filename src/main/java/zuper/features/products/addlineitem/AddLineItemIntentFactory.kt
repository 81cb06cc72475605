package zuper.features.products.addlineitem

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent

/**
 * Opens the line-item screen with the products already chosen (the job's products).
 */
class AddLineItemIntentFactory : IntentResolver<ViewIntent.StatusList> {
    override fun createIntent(context: Context, key: ViewIntent.StatusList): Intent {
        return AddLineItemActivity.createIntentWithProducts(context, key.statuses ?: arrayListOf())
    }
}
