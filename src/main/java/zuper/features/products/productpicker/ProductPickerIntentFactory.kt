package zuper.features.products.productpicker

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent

/** The line-item form's product field (an EmptyState key) opens the product picker for its result. */
class ProductPickerIntentFactory : IntentResolver<ViewIntent.EmptyState> {

    override fun createIntent(context: Context, key: ViewIntent.EmptyState): Intent =
        ProductPickerActivity.createIntent(context)
}
