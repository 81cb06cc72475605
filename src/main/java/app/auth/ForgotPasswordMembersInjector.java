/*
 * Fills the injectable fields of a ForgotPasswordActivity through Dagger's MembersInjector
 * contract. The injector holds two providers, and injectMembers pulls one value from each and
 * hands it to the static setters, which write straight into the activity's fields. The static
 * setters can also be called on their own by code that already holds the values.
 */
package app.auth;

import androidx.lifecycle.ViewModelProvider;

import app.helpers.AppUtils;

import dagger.MembersInjector;

import zuper.features.auth.forgotpassword.ForgotPasswordActivity;

public final class ForgotPasswordMembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final javax.inject.Provider<AppUtils> commonUtilsProvider;

  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ForgotPasswordMembersInjector(javax.inject.Provider<AppUtils> commonUtilsProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.commonUtilsProvider = commonUtilsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<ForgotPasswordActivity> create(javax.inject.Provider<AppUtils> commonUtilsProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ForgotPasswordMembersInjector(commonUtilsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // Each call asks the providers again, so whether the activity gets a shared or a fresh object
    // depends on how those providers are scoped.
    injectRouter(instance, commonUtilsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

    public static void injectRouter(ForgotPasswordActivity instance, AppUtils commonUtils) {
        instance.commonUtils = commonUtils;
    }

    public static void injectViewModelFactory(ForgotPasswordActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
