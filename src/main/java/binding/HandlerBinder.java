package binding;

import app.prefs.PreferencesHelper;

import dk.b_2;

public final class HandlerBinder implements b_2<ProductGroupPickerFragment> {
  /**
   * Injects the PreferencesHelper by writing the fragment's field directly. Null is not checked.
   */
  public static void setHandler(ProductGroupPickerFragment instance, PreferencesHelper handler) {
    instance.preferencesHelper = handler;
  }
}
