/*
 * Dagger subcomponent that injects a PropertyDetailActivity. Its nested Builder is the
 * Subcomponent.Factory whose create method takes the activity instance.
 */
package app.di.modules;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import zuper.features.property.propertydetails.PropertyDetailActivity;

@Subcomponent
public interface PropertyDetailActivitySubcomponent extends AndroidInjector<PropertyDetailActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PropertyDetailActivity> {
    }
}
