package app.injection4;

import androidx.lifecycle.u0_2;

import app.intent.NavigationResolver;

import dk.b_2;

public final class DialogMembersInjector implements b_2<InvoiceSortBottomSheet> {
  /**
   * The NavigationResolver passed as Presenter ends up in the injector field, not a presenter
   * field.
   */
  public static void injectPresenter(InvoiceSortBottomSheet instance, NavigationResolver Presenter) {
    instance.injector = Presenter;
  }

  public static void injectViewModelFactory(InvoiceSortBottomSheet instance, u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
