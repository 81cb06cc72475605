package zuper.features.organization.mivorio

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent

/**
 * Maps an OrganizationSelected view intent to the detail screen for its organisation id.
 */
class OrganizationDetailIntentFactory : IntentResolver<ViewIntent.OrganizationSelected> {
    override fun createIntent(context: Context, key: ViewIntent.OrganizationSelected): Intent {
        return OrganizationDetailActivity.createIntent(context, key.organizationId)
    }
}
