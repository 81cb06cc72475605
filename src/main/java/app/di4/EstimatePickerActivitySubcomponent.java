/*
 * Subcomponent for EstimatePickerActivity; Builder.create takes the activity and returns the
 * injector that fills its fields.
 */
package app.di4;

import zuper.features.estimate.estimatepicker.EstimatePickerActivity;

@dagger.Subcomponent
public interface EstimatePickerActivitySubcomponent extends dagger.android.AndroidInjector<EstimatePickerActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<EstimatePickerActivity> {}
}
