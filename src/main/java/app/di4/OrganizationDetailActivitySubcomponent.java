/*
 * Dagger subcomponent for OrganizationDetailActivity; the generated Builder takes one activity
 * instance and returns the injector that fills its fields.
 */
package app.di4;

import dagger.Subcomponent;
import zuper.features.organization.mivorio.OrganizationDetailActivity;

@Subcomponent
public interface OrganizationDetailActivitySubcomponent extends dagger.android.AndroidInjector<OrganizationDetailActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<OrganizationDetailActivity> {}
}
