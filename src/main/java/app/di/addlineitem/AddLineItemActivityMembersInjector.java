package app.di.addlineitem;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.products.addlineitem.AddLineItemActivity;

public final class AddLineItemActivityMembersInjector implements MembersInjector<AddLineItemActivity> {
  /**
   * Writes the field directly, so viewModelFactory must stay non-private and be set before the
   * activity first reads it.
   */
  public static void injectViewModelFactory(
      AddLineItemActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
