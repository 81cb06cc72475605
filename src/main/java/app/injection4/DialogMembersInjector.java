package app.injection4;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

public final class DialogMembersInjector implements MembersInjector<InvoiceSortBottomSheet> {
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
