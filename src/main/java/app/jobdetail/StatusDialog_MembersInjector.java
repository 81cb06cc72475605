package app.jobdetail;

import app.prefs.PreferencesHelper;
import dagger.MembersInjector;

/**
 * Sets only the PreferencesHelper field of ProductEditDialog.
 */
public final class StatusDialog_MembersInjector implements MembersInjector<ProductEditDialog> {
  public static void injectTracker(ProductEditDialog instance, PreferencesHelper tracker) {
    instance.preferencesHelper = tracker;
  }
}
