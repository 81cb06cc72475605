/*
 * Declares the Dagger subcomponent for CustomerSortDialog; its Builder creates an injector from a
 * given dialog instance.
 */
package app.di4;

import app.customer.filter.CustomerSortDialog;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CustomerSortDialogSubcomponent extends AndroidInjector<CustomerSortDialog> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CustomerSortDialog> {}
}
