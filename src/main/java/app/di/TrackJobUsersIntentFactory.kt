/*
 * Builds the intent for a picked job location by passing its job uid, address and location to
 * TrackJobUsersActivity.createIntent.
 */
package app.di

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.maps.trackjobusers.TrackJobUsersActivity

class TrackJobUsersIntentFactory : IntentResolver<ViewIntent.JobLocationPicked> {
    override fun createIntent(context: Context, key: ViewIntent.JobLocationPicked): Intent =
        TrackJobUsersActivity.createIntent(context, key.jobUid, key.address, key.location)
}
