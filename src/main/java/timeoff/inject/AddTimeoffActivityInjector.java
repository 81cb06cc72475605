/*
 * Dagger members injector for AddTimeoffActivity. injectMembers takes one instance from each of
 * three providers and writes it into an activity field through the static helpers. Those helpers
 * assign fields directly, so they can also be called alone to set a single dependency.
 */
package timeoff.inject;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.intent.NavigationResolver;

import dagger.MembersInjector;

import zuper.features.timesheet.timeoff.AddTimeoffActivity;

public final class AddTimeoffActivityInjector
    implements MembersInjector<AddTimeoffActivity> {
      private final javax.inject.Provider<ConfigManager> configManagerProvider;
      private final javax.inject.Provider<NavigationResolver> navigationResolverProvider;
      private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

      public AddTimeoffActivityInjector(javax.inject.Provider<ConfigManager> configManagerProvider, javax.inject.Provider<NavigationResolver> navigationResolverProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
          this.configManagerProvider = configManagerProvider;
          this.navigationResolverProvider = navigationResolverProvider;
          this.viewModelFactoryProvider = viewModelFactoryProvider;
      }

      @Override
      public void injectMembers(AddTimeoffActivity instance) {
          // Providers are read on each call, not at construction, in this order: config manager,
          // navigation resolver, view-model factory.
          injectPresenter(instance, configManagerProvider.get());
          injectRepository(instance, navigationResolverProvider.get());
          injectViewModelFactory(instance, viewModelFactoryProvider.get());
      }

  /**
   * These setters write fields of an activity in another package, so the fields must stay public
   * or injection here stops compiling.
   */
  public static void injectPresenter(
      AddTimeoffActivity instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectRepository(
      AddTimeoffActivity instance, NavigationResolver navigationResolver) {
    instance.navigator = navigationResolver;
  }

  public static void injectViewModelFactory(
      AddTimeoffActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
