/*
 * get() resolves a Context, NavigationResolver, JobService, WorkHourReminderScheduler,
 * AnalyticsManager and LokaliseStringProvider and passes them with the held FeatureModule to the
 * static helper, which rejects a null result. The constructor and create() only store the
 * providers, so none is called before get(), and no dispatcher is cached between calls.
 */
package app.di4;

import android.content.Context;
import analytics.AnalyticsManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.helpers.LokaliseStringProvider;
import app.job3.JobService;
import app.intent.NavigationResolver;
import reminders.WorkHourReminderScheduler;
import javax.inject.Provider;
import app.upload.UploadQueueDispatcher;

/**
 * Third UploadQueueDispatcher factory. It takes a JobService, which JobServiceFactory supplies,
 * and calls createJobHandler.
 */
public final class JobHandlerFactory implements Factory<UploadQueueDispatcher> {
  private final FeatureModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NavigationResolver> navigationResolverProvider;

  /**
   * The input that sets this factory apart from CustomerHandlerFactory and UserHandlerFactory,
   * which take CustomerApi and ApiService in this position.
   */
  private final Provider<JobService> jobServiceProvider;

  private final Provider<WorkHourReminderScheduler> reminderSchedulerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LokaliseStringProvider> stringProvider;

  /**
   * Keeps every provider unresolved; the JobService provider is not asked for anything until
   * get().
   */
  public JobHandlerFactory(FeatureModule module,
      Provider<Context> contextProvider,
      Provider<NavigationResolver> navigationResolverProvider,
      Provider<JobService> jobServiceProvider,
      Provider<WorkHourReminderScheduler> reminderSchedulerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LokaliseStringProvider> stringProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationResolverProvider = navigationResolverProvider;
    this.jobServiceProvider = jobServiceProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public UploadQueueDispatcher get() {
    // Providers are asked left to right in argument order; if any throws, the later ones are
    // skipped and createJobHandler is never reached.
    return proxyProvideJobHandler(module, contextProvider.get(), navigationResolverProvider.get(), jobServiceProvider.get(), reminderSchedulerProvider.get(), analyticsManagerProvider.get(), stringProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the module and the same six providers.
   */
  public static JobHandlerFactory create(FeatureModule module,
      Provider<Context> contextProvider,
      Provider<NavigationResolver> navigationResolverProvider,
      Provider<JobService> jobServiceProvider,
      Provider<WorkHourReminderScheduler> reminderSchedulerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LokaliseStringProvider> stringProvider) {
    return new JobHandlerFactory(module, contextProvider, navigationResolverProvider, jobServiceProvider, reminderSchedulerProvider, analyticsManagerProvider, stringProvider);
  }

  /**
   * Forwards the six values unchanged in the order createJobHandler declares; a null return
   * becomes a NullPointerException.
   */
  public static UploadQueueDispatcher proxyProvideJobHandler(FeatureModule instance, Context context,
      NavigationResolver navigationResolver, JobService jobService,
      WorkHourReminderScheduler reminderScheduler, AnalyticsManager analyticsManager,
      LokaliseStringProvider stringProvider) {
    return Preconditions.checkNotNullFromProvides(instance.createJobHandler(context, navigationResolver, jobService, reminderScheduler, analyticsManager, stringProvider));
  }
}
