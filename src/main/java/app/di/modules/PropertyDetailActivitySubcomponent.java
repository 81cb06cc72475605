package app.di.modules;

import dagger.android.AndroidInjector;

import zuper.features.property.propertydetails.PropertyDetailActivity;

/**
 * Injector for PropertyDetailActivity. Builder is its AndroidInjector.Factory, which creates the
 * injector from an activity instance.
 */
public interface PropertyDetailActivitySubcomponent extends AndroidInjector<PropertyDetailActivity> {

    interface Builder extends AndroidInjector.Factory<PropertyDetailActivity> {
    }
}
