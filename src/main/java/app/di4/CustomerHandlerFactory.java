/*
 * Dagger factory for an UploadQueueDispatcher created by FeatureModule.createCustomerHandler from
 * a Context, NavigationResolver, CustomerApi, WorkHourReminderScheduler, AnalyticsManager and
 * LokaliseStringProvider. Construction only stores the six providers; get() resolves them and
 * passes them to the static helper, which calls the module and rejects a null result.
 * UserHandlerFactory and JobHandlerFactory have the same shape, with ApiService or JobService
 * where this one takes CustomerApi.
 */
package app.di4;

import android.content.Context;
import analytics.AnalyticsManager;
import customerapi.CustomerApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.helpers.LokaliseStringProvider;
import app.intent.NavigationResolver;
import reminders.WorkHourReminderScheduler;
import javax.inject.Provider;
import app.upload.UploadQueueDispatcher;

public final class CustomerHandlerFactory implements Factory<UploadQueueDispatcher> {
  private final FeatureModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NavigationResolver> navigationResolverProvider;

  /**
   * The only provider type here that the two sibling handler factories do not also take.
   */
  private final Provider<CustomerApi> customerApiProvider;

  private final Provider<WorkHourReminderScheduler> reminderSchedulerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LokaliseStringProvider> stringProvider;

  /**
   * Stores the providers without calling any of them, so no dependency is created until get().
   */
  public CustomerHandlerFactory(FeatureModule module,
      Provider<Context> contextProvider,
      Provider<NavigationResolver> navigationResolverProvider,
      Provider<CustomerApi> customerApiProvider,
      Provider<WorkHourReminderScheduler> reminderSchedulerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LokaliseStringProvider> stringProvider) {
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
    // Arguments are evaluated left to right, so providers are asked in parameter order; if one
    // throws, those after it are not called and no handler is built.
    return proxyProvideCustomerHandler(module, contextProvider.get(), navigationResolverProvider.get(), customerApiProvider.get(), reminderSchedulerProvider.get(), analyticsManagerProvider.get(), stringProvider.get());
  }

  public static CustomerHandlerFactory create(FeatureModule module,
      Provider<Context> contextProvider,
      Provider<NavigationResolver> navigationResolverProvider,
      Provider<CustomerApi> customerApiProvider,
      Provider<WorkHourReminderScheduler> reminderSchedulerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LokaliseStringProvider> stringProvider) {
    return new CustomerHandlerFactory(module, contextProvider, navigationResolverProvider, customerApiProvider, reminderSchedulerProvider, analyticsManagerProvider, stringProvider);
  }

  /**
   * Forwards the six values unchanged in createCustomerHandler's order; a null return becomes a
   * NullPointerException.
   */
  public static UploadQueueDispatcher proxyProvideCustomerHandler(FeatureModule instance, Context context,
      NavigationResolver navigationResolver, CustomerApi customerApi,
      WorkHourReminderScheduler reminderScheduler, AnalyticsManager analyticsManager,
      LokaliseStringProvider stringProvider) {
    return Preconditions.checkNotNullFromProvides(instance.createCustomerHandler(context, navigationResolver, customerApi, reminderScheduler, analyticsManager, stringProvider));
  }
}
