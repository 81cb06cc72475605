package app.di4;

import android.content.Context;
import analytics.AnalyticsManager;
import api.ApiService;
import gk.e_2;
import gk.j_2;
import app.helpers.LokaliseStringProvider;
import app.intent.NavigationResolver;
import reminders.WorkHourReminderScheduler;
import um.a_2;
import app.upload.UploadQueueDispatcher;

/**
 * One of three factories here that return UploadQueueDispatcher. This one takes ApiService and
 * calls createUserHandler. ServiceFactoryB takes CustomerApi and ServiceFactoryC takes JobService.
 */
public final class ServiceFactoryA implements e_2<UploadQueueDispatcher> {
  private final FeatureModule module;

  private final a_2<Context> contextProvider;

  private final a_2<NavigationResolver> navigationResolverProvider;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<WorkHourReminderScheduler> reminderSchedulerProvider;

  private final a_2<AnalyticsManager> analyticsManagerProvider;

  private final a_2<LokaliseStringProvider> stringProvider;

  /**
   * Stores providers rather than values, so nothing is resolved until get() runs.
   */
  public ServiceFactoryA(FeatureModule module,
      a_2<Context> contextProvider,
      a_2<NavigationResolver> navigationResolverProvider,
      a_2<ApiService> apiServiceProvider,
      a_2<WorkHourReminderScheduler> reminderSchedulerProvider,
      a_2<AnalyticsManager> analyticsManagerProvider,
      a_2<LokaliseStringProvider> stringProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationResolverProvider = navigationResolverProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public UploadQueueDispatcher get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order on
    // every call. Keep that order if any provider has side effects.
    return proxyProvideServiceA(module, contextProvider.get(), navigationResolverProvider.get(), apiServiceProvider.get(), reminderSchedulerProvider.get(), analyticsManagerProvider.get(), stringProvider.get());
  }

  public static ServiceFactoryA create(FeatureModule module,
      a_2<Context> contextProvider,
      a_2<NavigationResolver> navigationResolverProvider,
      a_2<ApiService> apiServiceProvider,
      a_2<WorkHourReminderScheduler> reminderSchedulerProvider,
      a_2<AnalyticsManager> analyticsManagerProvider,
      a_2<LokaliseStringProvider> stringProvider) {
    return new ServiceFactoryA(module, contextProvider, navigationResolverProvider, apiServiceProvider, reminderSchedulerProvider, analyticsManagerProvider, stringProvider);
  }

  /**
   * The parameter types are all distinct, so a mismatch with createUserHandler fails to compile
   * rather than silently swapping values.
   */
  public static UploadQueueDispatcher proxyProvideServiceA(FeatureModule instance, Context context,
      NavigationResolver navigationResolver, ApiService apiService,
      WorkHourReminderScheduler reminderScheduler, AnalyticsManager analyticsManager,
      LokaliseStringProvider stringProvider) {
    return j_2.f(instance.createUserHandler(context, navigationResolver, apiService, reminderScheduler, analyticsManager, stringProvider));
  }
}
