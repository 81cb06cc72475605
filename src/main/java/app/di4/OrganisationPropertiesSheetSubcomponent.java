package app.di4;

import app.customers.list.CustomersFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one CustomersFragment instance (an organisation's properties sheet).
 */
@Subcomponent
public interface OrganisationPropertiesSheetSubcomponent extends AndroidInjector<CustomersFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CustomersFragment> {}
}
