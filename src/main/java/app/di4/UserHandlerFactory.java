/*
 * get() resolves six providers, Context, NavigationResolver, ApiService,
 * WorkHourReminderScheduler, AnalyticsManager and LokaliseStringProvider, in that order and hands
 * them with the held FeatureModule to the static helper, which calls createUserHandler and turns a
 * null result into a NullPointerException. The constructor and create() only store the providers,
 * so none is called before get(), and nothing is cached between calls.
 */
package app.di4;

import android.content.Context;
import analytics.AnalyticsManager;
import api.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.helpers.LokaliseStringProvider;
import app.intent.NavigationResolver;
import reminders.WorkHourReminderScheduler;
import javax.inject.Provider;
import app.upload.UploadQueueDispatcher;

/**
 * One of three factories here that return UploadQueueDispatcher. This one takes ApiService and
 * calls createUserHandler. CustomerHandlerFactory takes CustomerApi and JobHandlerFactory takes JobService.
 */
public final class UserHandlerFactory implements Factory<UploadQueueDispatcher> {
  private final FeatureModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NavigationResolver> navigationResolverProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<WorkHourReminderScheduler> reminderSchedulerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LokaliseStringProvider> stringProvider;

  /**
   * Only stores the seven arguments; no provider is called and the module is not touched until
   * get().
   */
  public UserHandlerFactory(FeatureModule module,
      Provider<Context> contextProvider,
      Provider<NavigationResolver> navigationResolverProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<WorkHourReminderScheduler> reminderSchedulerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LokaliseStringProvider> stringProvider) {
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
    // Providers are asked left to right; if one throws, those after it are skipped and no handler
    // is created, so a failing ApiService provider leaves the scheduler, analytics and string
    // providers uncalled.
    return proxyProvideUserHandler(module, contextProvider.get(), navigationResolverProvider.get(), apiServiceProvider.get(), reminderSchedulerProvider.get(), analyticsManagerProvider.get(), stringProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same module and providers.
   */
  public static UserHandlerFactory create(FeatureModule module,
      Provider<Context> contextProvider,
      Provider<NavigationResolver> navigationResolverProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<WorkHourReminderScheduler> reminderSchedulerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LokaliseStringProvider> stringProvider) {
    return new UserHandlerFactory(module, contextProvider, navigationResolverProvider, apiServiceProvider, reminderSchedulerProvider, analyticsManagerProvider, stringProvider);
  }

  /**
   * The six values are forwarded unchanged in createUserHandler's parameter order; this method can
   * be called directly with ready-made values, without any provider.
   */
  public static UploadQueueDispatcher proxyProvideUserHandler(FeatureModule instance, Context context,
      NavigationResolver navigationResolver, ApiService apiService,
      WorkHourReminderScheduler reminderScheduler, AnalyticsManager analyticsManager,
      LokaliseStringProvider stringProvider) {
    return Preconditions.checkNotNullFromProvides(instance.createUserHandler(context, navigationResolver, apiService, reminderScheduler, analyticsManager, stringProvider));
  }
}
