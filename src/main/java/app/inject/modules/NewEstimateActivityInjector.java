/*
 * Fills three fields of a NewEstimateActivity: navigator, configManager and viewModelFactory.
 * create builds an injector from three providers, and injectMembers fetches one value from each
 * provider per call and writes it through a static setter. The setters assign the fields directly,
 * and the activity is in another package, so those fields must be public.
 */
package app.inject.modules;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import zuper.features.estimate.newestimate.NewEstimateActivity;

public final class NewEstimateActivityInjector
  implements MembersInjector<NewEstimateActivity> {
  /**
   * Despite its name, this provider yields a NavigationResolver, which ends up in the activity's
   * navigator field.
   */
  private final javax.inject.Provider<NavigationResolver> androidInjectorProvider;
  private final javax.inject.Provider<ConfigManager> configManagerProvider;
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NewEstimateActivityInjector(javax.inject.Provider<NavigationResolver> androidInjectorProvider, javax.inject.Provider<ConfigManager> configManagerProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.configManagerProvider = configManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<NewEstimateActivity> create(javax.inject.Provider<NavigationResolver> androidInjectorProvider, javax.inject.Provider<ConfigManager> configManagerProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NewEstimateActivityInjector(androidInjectorProvider, configManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewEstimateActivity instance) {
    // The order is navigator, then config, then factory; a provider that throws leaves the later
    // fields unset.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectSettings(instance, configManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


    public static void injectAndroidInjector(
        NewEstimateActivity instance,
        NavigationResolver androidInjector
    ) {
        instance.navigator = androidInjector;
    }

    public static void injectSettings(
        NewEstimateActivity instance,
        ConfigManager configManager
    ) {
        instance.configManager = configManager;
    }

    public static void injectViewModelFactory(
        NewEstimateActivity instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        // There is no null check; whatever the provider returned is stored.
        instance.viewModelFactory = viewModelFactory;
    }
}
