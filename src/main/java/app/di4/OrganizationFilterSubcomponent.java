package app.di4;

import dagger.android.AndroidInjector;
import organizationfilter.OrganizationFilterFragment;

/**
 * Dagger-android injector for OrganizationFilterFragment; the nested factory builds one per
 * instance.
 */
public interface OrganizationFilterSubcomponent extends AndroidInjector<OrganizationFilterFragment> {
    interface OrganizationFilterSubcomponentBuilder extends AndroidInjector.Factory<OrganizationFilterFragment> {

    }
}
