/*
 * Sets the view-model factory field on AddLineItemActivity for Dagger. create wraps a provider,
 * and injectMembers pulls one factory from it per call and writes it through the static
 * injectViewModelFactory.
 */
package app.di.addlineitem;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.products.addlineitem.AddLineItemActivity;

public final class AddLineItemActivityMembersInjector implements MembersInjector<AddLineItemActivity> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddLineItemActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<AddLineItemActivity> create(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddLineItemActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddLineItemActivity instance) {
    // get is called on every injection, so each activity receives whatever the provider returns at
    // that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      AddLineItemActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
