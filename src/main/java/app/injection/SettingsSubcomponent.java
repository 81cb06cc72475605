package app.injection;

import app.customers.search.CustomerSearchSheet;

/**
 * Bound to CustomerSearchSheet; the nested builder interface adds no members.
 */
public interface SettingsSubcomponent extends dagger.android.a_2<CustomerSearchSheet> {
  interface SettingsSubcomponentBuilder extends dagger.android.a_2.a_3<CustomerSearchSheet> {
  }
}
