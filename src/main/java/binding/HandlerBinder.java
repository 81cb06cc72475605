/*
 * Dagger members injector for ProductGroupPickerFragment: each injectMembers call takes a
 * PreferencesHelper from the provider and writes it into the fragment's preferencesHelper field
 * through the static setHandler, which other code can also call directly.
 */
package binding;

import app.prefs.PreferencesHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HandlerBinder implements MembersInjector<ProductGroupPickerFragment> {
  private final Provider<PreferencesHelper> handlerProvider;

  public HandlerBinder(Provider<PreferencesHelper> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  public static void setHandler(ProductGroupPickerFragment instance, PreferencesHelper handler) {
    instance.preferencesHelper = handler;
  }

  @Override
  public void injectMembers(ProductGroupPickerFragment instance) {
    setHandler(instance, handlerProvider.get());
  }
}
