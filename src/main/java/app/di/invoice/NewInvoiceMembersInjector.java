/*
 * Dagger members injector for NewInvoiceActivity that fills three fields from three providers.
 * injectMembers asks each provider for a value and assigns it through the static inject methods,
 * which callers can also use directly with values they already hold.
 */
package app.di.invoice;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import zuper.features.invoice.newinvoice.NewInvoiceActivity;

public final class NewInvoiceMembersInjector implements MembersInjector<NewInvoiceActivity> {
  private final javax.inject.Provider<ConfigManager> presenterProvider;
  private final javax.inject.Provider<NavigationResolver> androidInjectorProvider;
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NewInvoiceMembersInjector(javax.inject.Provider<ConfigManager> presenterProvider, javax.inject.Provider<NavigationResolver> androidInjectorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * The providers must be given in constructor order: presenter, androidInjector, then
   * viewModelFactory.
   */
  public static dagger.MembersInjector<NewInvoiceActivity> create(javax.inject.Provider<ConfigManager> presenterProvider, javax.inject.Provider<NavigationResolver> androidInjectorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NewInvoiceMembersInjector(presenterProvider, androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewInvoiceActivity instance) {
    // Values are fetched and assigned one provider at a time in this order, so if a provider
    // throws, the later fields stay unset.
    injectPresenter(instance, presenterProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


    public static void injectPresenter(
            final NewInvoiceActivity instance, final ConfigManager presenterProvider) {
        // The target class is in another package, so configManager, appConfig and viewModelFactory
        // must be public.
        instance.configManager = presenterProvider;
    }

    public static void injectAndroidInjector(
            final NewInvoiceActivity instance, final NavigationResolver androidInjector) {
        // The NavigationResolver is stored in the field named appConfig.
        instance.appConfig = androidInjector;
    }

    public static void injectViewModelFactory(
            final NewInvoiceActivity instance, final ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
