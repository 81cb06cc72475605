package app.injection4;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

public final class DialogMembersInjector implements MembersInjector<InvoiceSortBottomSheet> {
  private final javax.inject.Provider<NavigationResolver> PresenterProvider;

  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DialogMembersInjector(javax.inject.Provider<NavigationResolver> PresenterProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.PresenterProvider = PresenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<InvoiceSortBottomSheet> create(javax.inject.Provider<NavigationResolver> PresenterProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DialogMembersInjector(PresenterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InvoiceSortBottomSheet instance) {
    injectPresenter(instance, PresenterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The NavigationResolver passed as Presenter ends up in the injector field, not a presenter
   * field.
   */
  public static void injectPresenter(InvoiceSortBottomSheet instance, NavigationResolver Presenter) {
    instance.injector = Presenter;
  }

  public static void injectViewModelFactory(InvoiceSortBottomSheet instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
