/*
 * Fills appViewModelFactory and navigator of an EstimateDetailActivity from two providers. create
 * wraps the constructor; injectMembers calls get() on each provider once and hands the values to
 * the static setters, which also accept values directly.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

import zuper.features.estimate.estimatedetail.EstimateDetailActivity;

public final class EstimateDetailActivityMembersInjector implements MembersInjector<EstimateDetailActivity> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final javax.inject.Provider<NavigationResolver> navigationResolverProvider;

  public EstimateDetailActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider, javax.inject.Provider<NavigationResolver> navigationResolverProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigationResolverProvider = navigationResolverProvider;
  }

  /**
   * Same as the constructor, for callers that build injectors through static methods.
   */
  public static dagger.MembersInjector<EstimateDetailActivity> create(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider, javax.inject.Provider<NavigationResolver> navigationResolverProvider) {
    return new EstimateDetailActivityMembersInjector(viewModelFactoryProvider, navigationResolverProvider);
  }

  @Override
  public void injectMembers(EstimateDetailActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // injectImageLoader assigns the NavigationResolver to the activity's navigator field.
    injectImageLoader(instance, navigationResolverProvider.get());
  }


  public static void injectViewModelFactory(EstimateDetailActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so appViewModelFactory must be reachable from app.injection.
    instance.appViewModelFactory = viewModelFactory;
  }

  public static void injectImageLoader(EstimateDetailActivity instance, NavigationResolver navigationResolver) {
    instance.navigator = navigationResolver;
  }
}
