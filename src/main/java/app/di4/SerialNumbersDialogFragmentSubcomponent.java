package app.di4;

import dagger.Subcomponent;
import productdetail.SerialNumbersDialogFragment;

/**
 * Injects SerialNumbersDialogFragment members; Builder produces the injector for each instance.
 */
@Subcomponent
public interface SerialNumbersDialogFragmentSubcomponent extends dagger.android.AndroidInjector<SerialNumbersDialogFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<SerialNumbersDialogFragment> {}
}
