package app.di4;

import android.app.Application;
import api.ApiService;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.google.gson.Gson;
import app.download.DownloaderJob;
import network.Downloader;
import app.prefs.PreferencesHelper;
import timesheet.autopunch.AutoPunchOutScheduler;
import reminders.WorkHourReminderScheduler;
import workhours.AppJobCreator;
import workhours.WorkHoursUpdateJob;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;
import javax.inject.Singleton;
import kotlinx.coroutines.CoroutineScope;

@Module
public class ModuleProviders {

  /**
   * Each call constructs a new DownloaderJob, exposed only as Job.
   */
  @Provides
  @IntoMap
  @StringKey("DOWNLOAD_FILE")
  Job newLocalJob(WorkHourReminderScheduler reminderScheduler, Downloader downloader,
      CoroutineScope appScope) {
    return new DownloaderJob(reminderScheduler, downloader, appScope);
  }

  // Registers the creator with the job manager, then returns the shared manager instance.
  @Provides
  @Singleton
  JobManager initJobManager(Application application, AppJobCreator jobCreator) {
    // addJobCreator acts on the object create(application) returns, and it runs before instance() is read.
    JobManager.create(application).addJobCreator(jobCreator);
    return JobManager.instance();
  }

  /**
   * Same return type as newLocalJob; each call constructs a new WorkHoursUpdateJob from these
   * arguments.
   */
  @Provides
  @IntoMap
  @StringKey("WORK_HOURS_UPDATE")
  Job newRemoteJob(WorkHourReminderScheduler reminderScheduler, ApiService api, Gson gson,
      PreferencesHelper preferencesHelper, CoroutineScope appScope,
      AutoPunchOutScheduler autoPunchOutScheduler) {
    return new WorkHoursUpdateJob(reminderScheduler, api, gson, preferencesHelper, appScope,
        autoPunchOutScheduler);
  }
}
