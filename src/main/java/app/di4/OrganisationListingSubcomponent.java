/*
 * Dagger subcomponent for OrganisationListingFragment; the nested factory is handed the fragment
 * instance and returns an injector bound to it.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.organisation.listing.OrganisationListingFragment;

@Subcomponent
public interface OrganisationListingSubcomponent extends AndroidInjector<OrganisationListingFragment> {
    @Subcomponent.Factory
    interface OrganisationListingSubcomponentBuilder extends AndroidInjector.Factory<OrganisationListingFragment> {

    }
}
