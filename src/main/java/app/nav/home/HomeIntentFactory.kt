package app.nav.home

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import com.selronia.android.manager.ui.home.HomeActivity

/**
 * Opens home for a ViewIntent.SortMenu key, passing its sort mode.
 */
class HomeIntentFactory : IntentResolver<ViewIntent.SortMenu> {
    override fun createIntent(context: Context, key: ViewIntent.SortMenu): Intent {
        return HomeActivity.createIntent(context, key.action)
    }
}
