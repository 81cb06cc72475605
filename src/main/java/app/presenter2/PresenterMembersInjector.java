package app.presenter2;

import analytics.AnalyticsManager;
import app.intent.NavigationResolver;
import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<Model> {
  /**
   * Assigns fields directly with no null check; the value is stored as given.
   */
  public static void injectPrimary(Model instance, AnalyticsManager primary) {
    instance.analyticsManager = primary;
  }

  public static void injectSecondary(Model instance, NavigationResolver secondary) {
    instance.navigationResolver = secondary;
  }
}
