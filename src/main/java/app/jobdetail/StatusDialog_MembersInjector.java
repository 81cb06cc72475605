/*
 * Dagger MembersInjector that writes a PreferencesHelper, passed under the name tracker, into
 * ProductEditDialog's preferencesHelper field. It calls get once per injection.
 */
package app.jobdetail;

import app.prefs.PreferencesHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class StatusDialog_MembersInjector implements MembersInjector<ProductEditDialog> {
  private final Provider<PreferencesHelper> trackerProvider;

  public StatusDialog_MembersInjector(Provider<PreferencesHelper> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static void injectTracker(ProductEditDialog instance, PreferencesHelper tracker) {
    instance.preferencesHelper = tracker;
  }

  @Override
  public void injectMembers(ProductEditDialog instance) {
    // The single provider supplies the value for this instance.
    injectTracker(instance, trackerProvider.get());
  }
}
