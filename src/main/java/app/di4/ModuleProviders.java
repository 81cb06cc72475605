package app.di4;

import android.app.Application;
import api.ApiService;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.google.gson.Gson;
import app.download.DownloaderJob;
import network.Downloader;
import app.prefs.PreferencesHelper;
import timesheet.autopunch.AutoPunchOutScheduler;
import reminders.WorkHourReminderScheduler;
import scope.AppScope;
import workhours.AppJobCreator;
import workhours.WorkHoursUpdateJob;

public class ModuleProviders {

  /**
   * Each call constructs a new DownloaderJob, exposed only as JobCreator.
   */
  JobCreator newLocalJob(WorkHourReminderScheduler reminderScheduler, Downloader downloader,
      AppScope appScope) {
    return new DownloaderJob(reminderScheduler, downloader, appScope);
  }

  // Registers the creator with the job manager, then returns the shared manager instance.
  JobManager initJobManager(Application application, AppJobCreator jobCreator) {
    // c(jobCreator) acts on the object j(application) returns, and it runs before v() is read.
    JobManager.create(application).c(jobCreator);
    return JobManager.instance();
  }

  /**
   * Same return type as newLocalJob; each call constructs a new WorkHoursUpdateJob from these
   * arguments.
   */
  JobCreator newRemoteJob(WorkHourReminderScheduler reminderScheduler, ApiService api, Gson gson,
      PreferencesHelper preferencesHelper, AppScope appScope,
      AutoPunchOutScheduler autoPunchOutScheduler) {
    return new WorkHoursUpdateJob(reminderScheduler, api, gson, preferencesHelper, appScope,
        autoPunchOutScheduler);
  }
}
