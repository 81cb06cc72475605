/*
 * Dagger subcomponent for OrganizationPickerActivity; its nested factory is given the activity
 * instance and returns the injector that fills it.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.organization.picker.OrganizationPickerActivity;

@Subcomponent
public interface OrganizationPickerSubcomponent extends AndroidInjector<OrganizationPickerActivity> {
    @Subcomponent.Factory
    interface OrganizationPickerSubcomponentBuilder extends AndroidInjector.Factory<OrganizationPickerActivity> {

    }
}
