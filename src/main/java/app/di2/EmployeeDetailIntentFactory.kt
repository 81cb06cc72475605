/*
 * Turns an OpenUser view intent into the intent that opens EmployeeDetailActivity, passing the
 * key's userUid and action to the activity's own factory.
 */
package app.di2

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.teams.employeedetail.EmployeeDetailActivity

class EmployeeDetailIntentFactory : IntentResolver<ViewIntent.OpenUser> {

    /**
     * Adds no extras here; the activity's factory decides how the uid and action are stored on the
     * intent.
     */
    override fun createIntent(context: Context, key: ViewIntent.OpenUser): Intent {
        return EmployeeDetailActivity.newIntentWithAction(
            context,
            key.userUid,
            key.action
        )
    }
}
