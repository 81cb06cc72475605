/*
 * Declares a Dagger subcomponent whose nested factory builds an injector for each
 * CustomerSearchSheet instance it is given.
 */
package app.detail.injection;

import dagger.Subcomponent;
import app.customers.search.CustomerSearchSheet;

import dagger.android.AndroidInjector;

@Subcomponent
public interface SearchSubcomponent extends AndroidInjector<CustomerSearchSheet> {
  @Subcomponent.Factory
  interface SearchSubcomponentBuilder extends AndroidInjector.Factory<CustomerSearchSheet> {
  }
}
