/*
 * Fills three fields of an InvoicesFragment from providers kept since construction. The
 * ViewModelProvider.Factory goes to appViewModelFactory, the PermissionChecker to
 * permissionsManager and the PreferencesHelper to preferencesHelper. injectMembers pulls one value
 * from each provider per call and hands it to the matching static setter. Each setter can also be
 * used alone to set a single field.
 */
package app.injection4;

import androidx.lifecycle.ViewModelProvider;

import app.prefs.PreferencesHelper;
import app.user2.PermissionChecker;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * injects base references into the view.
 */
public final class ActivityMembersInjector implements MembersInjector<InvoicesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory_Provider;

  private final Provider<PermissionChecker> networkProvider;

  private final Provider<PreferencesHelper> FactoryProvider;

  public ActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory_Provider, Provider<PermissionChecker> networkProvider, Provider<PreferencesHelper> FactoryProvider) {
    this.viewModelFactory_Provider = viewModelFactory_Provider;
    this.networkProvider = networkProvider;
    this.FactoryProvider = FactoryProvider;
  }

  public static void injectViewModelFactory(InvoicesFragment instance, ViewModelProvider.Factory viewModelFactory_) {
    instance.appViewModelFactory = viewModelFactory_;
  }

  public static void injectRouter(InvoicesFragment instance, PermissionChecker network) {
    instance.permissionsManager = network;
  }

  public static void injectFactory(InvoicesFragment instance, PreferencesHelper Factory) {
    instance.preferencesHelper = Factory;
  }

  /**
   * Each injection calls get() anew on every provider, so whether two fragments share a value is
   * up to each provider.
   */
  @Override
  public void injectMembers(InvoicesFragment instance) {
    injectViewModelFactory(instance, viewModelFactory_Provider.get());
    injectRouter(instance, networkProvider.get());
    injectFactory(instance, FactoryProvider.get());
  }
}
