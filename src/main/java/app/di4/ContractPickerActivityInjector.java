/*
 * Declares the Dagger subcomponent for ContractPickerActivity; Builder is the factory that makes
 * its injector from an activity instance.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.contracts.contractpicker.ContractPickerActivity;

@dagger.Subcomponent
public interface ContractPickerActivityInjector
    extends AndroidInjector<ContractPickerActivity> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContractPickerActivity> {}
}
