package workhours

import api.ApiService
import app.download.DownloaderJob
import app.prefs.PreferencesHelper
import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import network.Downloader
import reminders.WorkHourReminderScheduler
import timesheet.autopunch.AutoPunchOutScheduler

/**
 * Creates the app's scheduled jobs by their tags: the work-hours sync (a push asks for it) and a file
 * download with its progress notification. The job manager asks it for each job it runs.
 */
class AppJobCreator @Inject constructor(
    private val reminderScheduler: WorkHourReminderScheduler,
    private val api: ApiService,
    private val gson: Gson,
    private val preferences: PreferencesHelper,
    private val appScope: CoroutineScope,
    private val autoPunchOutScheduler: AutoPunchOutScheduler,
    private val downloader: Downloader,
) : JobCreator {

    override fun create(tag: String): Job? = when (tag) {
        "WORK_HOURS_UPDATE" -> WorkHoursUpdateJob(reminderScheduler, api, gson, preferences, appScope, autoPunchOutScheduler)
        "DOWNLOAD_FILE" -> DownloaderJob(reminderScheduler, downloader, appScope)
        else -> null
    }
}
