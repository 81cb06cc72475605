package app.di4;

import zuper.features.organization.mivorio.OrganizationDetailActivity;

/**
 * Injects OrganizationDetailActivity members; Builder produces the injector for each instance.
 */
public interface OrganizationDetailActivitySubcomponent extends dagger.android.AndroidInjector<OrganizationDetailActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<OrganizationDetailActivity> {}
}
