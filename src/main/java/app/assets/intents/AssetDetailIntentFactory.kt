/*
 * Turns a ViewIntent.AssetOpened key into an Intent by passing its assetId to
 * AssetDetailActivity.createIntent.
 */
package app.assets.intents

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.asset.assetdetail.AssetDetailActivity

class AssetDetailIntentFactory : IntentResolver<ViewIntent.AssetOpened> {
    override fun createIntent(context: Context, key: ViewIntent.AssetOpened): Intent {
        return AssetDetailActivity.createIntent(context, key.assetId)
    }
}
