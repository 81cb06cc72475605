/*
 * Sets the analyticsManager and navigationResolver fields of a Model. injectMembers gets one
 * AnalyticsManager and then one NavigationResolver from the providers. It writes them through the
 * static injectPrimary and injectSecondary setters, which can also set a single field on their
 * own.
 */
package app.presenter2;

import analytics.AnalyticsManager;
import app.intent.NavigationResolver;
import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<Model> {
  private final javax.inject.Provider<AnalyticsManager> primaryProvider;

  private final javax.inject.Provider<NavigationResolver> secondaryProvider;

  public PresenterMembersInjector(javax.inject.Provider<AnalyticsManager> primaryProvider,
      javax.inject.Provider<NavigationResolver> secondaryProvider) {
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public void injectMembers(Model instance) {
    injectPrimary(instance, primaryProvider.get());
    injectSecondary(instance, secondaryProvider.get());
  }

  public static void injectPrimary(Model instance, AnalyticsManager primary) {
    instance.analyticsManager = primary;
  }

  public static void injectSecondary(Model instance, NavigationResolver secondary) {
    instance.navigationResolver = secondary;
  }
}
