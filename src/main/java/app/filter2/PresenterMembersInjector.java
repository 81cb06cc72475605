/*
 * Fills the navigator and viewModelFactory fields of an EstimateSortDialogFragment that already
 * exists, rather than constructing one. injectMembers reads both providers once per call and hands
 * the values to the two static setters, navigator first and factory second.
 */
package app.filter2;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<EstimateSortDialogFragment> {
  private final javax.inject.Provider<NavigationResolver> navigationResolverProvider;

  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Both providers are only stored here, so nothing is fetched until injectMembers runs.
   */
  public PresenterMembersInjector(javax.inject.Provider<NavigationResolver> navigationResolverProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigationResolverProvider = navigationResolverProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<EstimateSortDialogFragment> create(javax.inject.Provider<NavigationResolver> navigationResolverProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PresenterMembersInjector(navigationResolverProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EstimateSortDialogFragment instance) {
    // The fragment must already be created, and its fields are written directly, so it only sees
    // these values after this call returns.
    injectNavigator(instance, navigationResolverProvider.get());
    injectFactory(instance, viewModelFactoryProvider.get());
  }

    /**
     * Static so the same field assignment can be done with a ready NavigationResolver, without a
     * provider.
     */
    public static void injectNavigator(EstimateSortDialogFragment estimateSortDialogFragment, NavigationResolver navigationResolver) {
        estimateSortDialogFragment.navigator = navigationResolver;
    }

    public static void injectFactory(EstimateSortDialogFragment estimateSortDialogFragment, ViewModelProvider.Factory viewModelFactory) {
        estimateSortDialogFragment.viewModelFactory = viewModelFactory;
    }
}
