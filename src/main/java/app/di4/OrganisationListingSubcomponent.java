package app.di4;

import dagger.android.AndroidInjector;
import app.organisation.listing.OrganisationListingFragment;

/**
 * Dagger-android injector for OrganisationListingFragment; the nested factory builds one per
 * instance.
 */
public interface OrganisationListingSubcomponent extends AndroidInjector<OrganisationListingFragment> {
    interface OrganisationListingSubcomponentBuilder extends AndroidInjector.Factory<OrganisationListingFragment> {

    }
}
