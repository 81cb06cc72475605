/*
 * Dagger subcomponent injecting OrganizationFilterFragment; its nested factory turns the received
 * fragment into the injector for that instance.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import organizationfilter.OrganizationFilterFragment;

@Subcomponent
public interface OrganizationFilterSubcomponent extends AndroidInjector<OrganizationFilterFragment> {
    @Subcomponent.Factory
    interface OrganizationFilterSubcomponentBuilder extends AndroidInjector.Factory<OrganizationFilterFragment> {

    }
}
