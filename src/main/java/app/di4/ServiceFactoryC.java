package app.di4;

import android.content.Context;
import analytics.AnalyticsManager;
import gk.e_2;
import gk.j_2;
import app.helpers.LokaliseStringProvider;
import app.job3.JobService;
import app.intent.NavigationResolver;
import reminders.WorkHourReminderScheduler;
import um.a_2;
import app.upload.UploadQueueDispatcher;

/**
 * Third UploadQueueDispatcher factory. It takes a JobService, which ApiServiceEFactory supplies,
 * and calls createJobHandler.
 */
public final class ServiceFactoryC implements e_2<UploadQueueDispatcher> {
  private final FeatureModule module;

  private final a_2<Context> contextProvider;

  private final a_2<NavigationResolver> navigationResolverProvider;

  private final a_2<JobService> jobServiceProvider;

  private final a_2<WorkHourReminderScheduler> reminderSchedulerProvider;

  private final a_2<AnalyticsManager> analyticsManagerProvider;

  private final a_2<LokaliseStringProvider> stringProvider;

  /**
   * Keeps only providers, so nothing is resolved before get() is called.
   */
  public ServiceFactoryC(FeatureModule module,
      a_2<Context> contextProvider,
      a_2<NavigationResolver> navigationResolverProvider,
      a_2<JobService> jobServiceProvider,
      a_2<WorkHourReminderScheduler> reminderSchedulerProvider,
      a_2<AnalyticsManager> analyticsManagerProvider,
      a_2<LokaliseStringProvider> stringProvider) {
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
    // Arguments are evaluated left to right, so the providers are queried in parameter order on
    // every call. Keep that order if any provider has side effects.
    return proxyProvideServiceC(module, contextProvider.get(), navigationResolverProvider.get(), jobServiceProvider.get(), reminderSchedulerProvider.get(), analyticsManagerProvider.get(), stringProvider.get());
  }

  public static ServiceFactoryC create(FeatureModule module,
      a_2<Context> contextProvider,
      a_2<NavigationResolver> navigationResolverProvider,
      a_2<JobService> jobServiceProvider,
      a_2<WorkHourReminderScheduler> reminderSchedulerProvider,
      a_2<AnalyticsManager> analyticsManagerProvider,
      a_2<LokaliseStringProvider> stringProvider) {
    return new ServiceFactoryC(module, contextProvider, navigationResolverProvider, jobServiceProvider, reminderSchedulerProvider, analyticsManagerProvider, stringProvider);
  }

  /**
   * Distinct parameter types mean a mismatch with createJobHandler fails to compile instead of
   * passing values in the wrong slots.
   */
  public static UploadQueueDispatcher proxyProvideServiceC(FeatureModule instance, Context context,
      NavigationResolver navigationResolver, JobService jobService,
      WorkHourReminderScheduler reminderScheduler, AnalyticsManager analyticsManager,
      LokaliseStringProvider stringProvider) {
    return j_2.f(instance.createJobHandler(context, navigationResolver, jobService, reminderScheduler, analyticsManager, stringProvider));
  }
}
