package binding;

import app.prefs.PreferencesHelper;

import dagger.MembersInjector;

public final class HandlerBinder implements MembersInjector<ProductGroupPickerFragment> {
  /**
   * Injects the PreferencesHelper by writing the fragment's field directly. Null is not checked.
   */
  public static void setHandler(ProductGroupPickerFragment instance, PreferencesHelper handler) {
    instance.preferencesHelper = handler;
  }
}
