/*
 * Injects one field of a PriceEditDialog. On each call, injectMembers takes a PreferencesHelper
 * from the provider and passes it to the static setter, which writes it to the dialog.
 */
package app.estimate2;

import dagger.MembersInjector;

import app.prefs.PreferencesHelper;

public final class SetupActivityMembersInjector implements MembersInjector<PriceEditDialog> {
  private final javax.inject.Provider<PreferencesHelper> preferencesHelperProvider;

  public SetupActivityMembersInjector(javax.inject.Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static dagger.MembersInjector<PriceEditDialog> create(javax.inject.Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SetupActivityMembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(PriceEditDialog instance) {
    injectNavigator(instance, preferencesHelperProvider.get());
  }


    /**
     * Writes only the preferencesHelper field, and being static it can be used without an injector
     * instance.
     */
    public static void injectNavigator(PriceEditDialog instance,
                                       PreferencesHelper preferencesHelper) {
        instance.preferencesHelper = preferencesHelper;
    }
}
