package app.injection;

import app.customers.search.CustomerSearchSheet;

/**
 * Bound to CustomerSearchSheet; the nested builder interface adds no members.
 */
public interface SettingsSubcomponent extends dagger.android.AndroidInjector<CustomerSearchSheet> {
  interface SettingsSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<CustomerSearchSheet> {
  }
}
