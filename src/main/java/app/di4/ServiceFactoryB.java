package app.di4;

import android.content.Context;
import analytics.AnalyticsManager;
import customerapi.CustomerApi;
import gk.e_2;
import gk.j_2;
import app.helpers.LokaliseStringProvider;
import app.intent.NavigationResolver;
import reminders.WorkHourReminderScheduler;
import um.a_2;
import app.upload.UploadQueueDispatcher;

/**
 * Second UploadQueueDispatcher factory. It takes a CustomerApi in place of ApiService and calls
 * createCustomerHandler rather than createUserHandler.
 */
public final class ServiceFactoryB implements e_2<UploadQueueDispatcher> {
  private final FeatureModule module;

  private final a_2<Context> contextProvider;

  private final a_2<NavigationResolver> navigationResolverProvider;

  private final a_2<CustomerApi> customerApiProvider;

  private final a_2<WorkHourReminderScheduler> reminderSchedulerProvider;

  private final a_2<AnalyticsManager> analyticsManagerProvider;

  private final a_2<LokaliseStringProvider> stringProvider;

  /**
   * Keeps only providers, so no dependency is created when this factory is constructed.
   */
  public ServiceFactoryB(FeatureModule module,
      a_2<Context> contextProvider,
      a_2<NavigationResolver> navigationResolverProvider,
      a_2<CustomerApi> customerApiProvider,
      a_2<WorkHourReminderScheduler> reminderSchedulerProvider,
      a_2<AnalyticsManager> analyticsManagerProvider,
      a_2<LokaliseStringProvider> stringProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationResolverProvider = navigationResolverProvider;
    this.customerApiProvider = customerApiProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public UploadQueueDispatcher get() {
    // Arguments are evaluated left to right, so all six providers are queried in parameter order
    // on each call. Keep that order if any provider has side effects.
    return proxyProvideServiceB(module, contextProvider.get(), navigationResolverProvider.get(), customerApiProvider.get(), reminderSchedulerProvider.get(), analyticsManagerProvider.get(), stringProvider.get());
  }

  public static ServiceFactoryB create(FeatureModule module,
      a_2<Context> contextProvider,
      a_2<NavigationResolver> navigationResolverProvider,
      a_2<CustomerApi> customerApiProvider,
      a_2<WorkHourReminderScheduler> reminderSchedulerProvider,
      a_2<AnalyticsManager> analyticsManagerProvider,
      a_2<LokaliseStringProvider> stringProvider) {
    return new ServiceFactoryB(module, contextProvider, navigationResolverProvider, customerApiProvider, reminderSchedulerProvider, analyticsManagerProvider, stringProvider);
  }

  /**
   * Every parameter type is distinct, so a mismatch with createCustomerHandler shows up at compile
   * time, not as swapped values.
   */
  public static UploadQueueDispatcher proxyProvideServiceB(FeatureModule instance, Context context,
      NavigationResolver navigationResolver, CustomerApi customerApi,
      WorkHourReminderScheduler reminderScheduler, AnalyticsManager analyticsManager,
      LokaliseStringProvider stringProvider) {
    return j_2.f(instance.createCustomerHandler(context, navigationResolver, customerApi, reminderScheduler, analyticsManager, stringProvider));
  }
}
