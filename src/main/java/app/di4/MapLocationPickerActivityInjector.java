/*
 * Declares the Dagger subcomponent for MapLocationPickerActivity; Builder is the factory that
 * makes its injector from an activity instance.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.shared.locationpicker.MapLocationPickerActivity;

@dagger.Subcomponent
public interface MapLocationPickerActivityInjector
    extends AndroidInjector<MapLocationPickerActivity> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<MapLocationPickerActivity> {}
}
