package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.organization.picker.OrganizationPickerActivity;

/**
 * Dagger-android injector for OrganizationPickerActivity; the nested factory builds one per
 * instance.
 */
public interface OrganizationPickerSubcomponent extends AndroidInjector<OrganizationPickerActivity> {
    interface OrganizationPickerSubcomponentBuilder extends AndroidInjector.Factory<OrganizationPickerActivity> {

    }
}
