package app.di.teams

import analytics.AnalyticsManager
import android.content.Context
import androidx.work.WorkManager
import app.prefs.PreferencesHelper
import app.upload.UploadQueue
import app.upload3.RemoteApi
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import reminders.WorkHourReminderScheduler
import zuper.libraries.data.local.db.AppDatabase

/**
 * Ends the user's session. logout first signs this device out on the server (unless the session
 * has already expired there), then clears it locally as invalidate does: pending uploads,
 * reminders, scheduled work, the database, the stored session and the analytics user.
 */
class Interactor @Inject constructor(
    private val preferences: PreferencesHelper,
    private val remoteApi: RemoteApi,
    private val context: Context,
    private val database: AppDatabase,
    private val uploadQueue: UploadQueue,
    private val reminderScheduler: WorkHourReminderScheduler,
    private val analytics: AnalyticsManager
) {

    fun logout(sessionExpired: Boolean): Completable {
        val signOut = if (sessionExpired) Completable.complete()
        else remoteApi.deleteItem(preferences.deviceId ?: "").ignoreElement()
        return signOut.andThen(invalidate(sessionExpired))
    }

    /** Clears the session on this device only; the flag says the server has already ended it. */
    fun invalidate(sessionExpired: Boolean): Completable = Completable.fromAction {
        uploadQueue.deleteAllRequests()
        reminderScheduler.clearNotifications()
        WorkManager.getInstance(context).cancelAllWork()
        database.clearAllTables()
        preferences.clearSession()
        analytics.unregisterUser()
    }.subscribeOn(Schedulers.io())
}
