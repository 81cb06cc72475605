package app.detail.injection;

import app.customers.search.CustomerSearchSheet;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for CustomerSearchSheet; the nested Factory creates one per instance.
 */
public interface SearchSubcomponent extends AndroidInjector<CustomerSearchSheet> {
  interface SearchSubcomponentBuilder extends AndroidInjector.Factory<CustomerSearchSheet> {
  }
}
