/*
 * Builds the intent that opens the time-off screen, passing on the time-off uid carried by the
 * selected key.
 */
package app.navigation.factories

import android.content.Context
import android.content.Intent

import app.intent.IntentResolver
import app.intent.ViewIntent

import zuper.features.timesheet.timeoff.TimeoffActivity

class TimeoffIntentFactory : IntentResolver<ViewIntent.TimeOffSelected> {
    override fun createIntent(context: Context, key: ViewIntent.TimeOffSelected): Intent {
        return TimeoffActivity.createIntentForUid(context, key.timeOffUid)
    }
}
