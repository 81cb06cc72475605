/*
 * Injects the navigator and view-model factory fields of an AddEstimateItemActivity. create builds
 * the injector from two providers. injectMembers fetches one value from each provider, the
 * navigation resolver first, and passes it to a static setter that writes one activity field.
 */
package app.estimate2;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import zuper.features.estimate_invoice_common.lineitem.AddEstimateItemActivity;

public final class AddEstimateItemActivityMembersInjector implements MembersInjector<AddEstimateItemActivity> {
  private final javax.inject.Provider<NavigationResolver> navigationResolverProvider;
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddEstimateItemActivityMembersInjector(javax.inject.Provider<NavigationResolver> navigationResolverProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigationResolverProvider = navigationResolverProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Equivalent to calling the constructor, but returns the MembersInjector interface type.
   */
  public static dagger.MembersInjector<AddEstimateItemActivity> create(javax.inject.Provider<NavigationResolver> navigationResolverProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddEstimateItemActivityMembersInjector(navigationResolverProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddEstimateItemActivity instance) {
    // get() is called anew on every injection, so whether the same objects are reused depends on
    // the providers.
    injectAnalytics(instance, navigationResolverProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


    /**
     * Assigns the NavigationResolver argument to the activity's navigator field.
     */
    public static void injectAnalytics(AddEstimateItemActivity instance, NavigationResolver navigationResolver) {
        instance.navigator = navigationResolver;
    }

    public static void injectViewModelFactory(AddEstimateItemActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
