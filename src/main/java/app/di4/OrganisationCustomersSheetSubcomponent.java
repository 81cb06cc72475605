package app.di4;

import app.customers.list.CustomersListFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one CustomersListFragment instance (an organisation's customers sheet).
 */
@Subcomponent
public interface OrganisationCustomersSheetSubcomponent extends AndroidInjector<CustomersListFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CustomersListFragment> {}
}
