/*
 * Declares a Dagger subcomponent whose nested factory builds an injector for each
 * InvoiceActivitiesFragment it is given.
 */
package app.detail.injection;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InvoiceDetailSubcomponent extends AndroidInjector<InvoiceActivitiesFragment> {
  @Subcomponent.Factory
  interface InvoiceDetailSubcomponentBuilder extends AndroidInjector.Factory<InvoiceActivitiesFragment> {
  }
}
