/*
 * Builds the intent for the timesheet defaulters screen, passing the key's timestamp and note into
 * its intent builder.
 */
package app.navigation.factories

import android.content.Context
import android.content.Intent

import app.intent.IntentResolver
import app.intent.ViewIntent

import zuper.features.timesheet.timesheetdefaulters.TimesheetDefaultersActivity

class TimesheetDefaultersIntentFactory : IntentResolver<ViewIntent.TimeStamped> {
    override fun createIntent(context: Context, key: ViewIntent.TimeStamped): Intent {
        return TimesheetDefaultersActivity.createIntent(context, key.timestamp, key.note)
    }
}
