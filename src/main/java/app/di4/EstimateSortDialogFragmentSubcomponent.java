/*
 * Dagger subcomponent for EstimateSortDialogFragment; the generated Builder yields an injector
 * bound to one dialog fragment instance.
 */
package app.di4;

import dagger.Subcomponent;
import app.filter2.EstimateSortDialogFragment;

@Subcomponent
public interface EstimateSortDialogFragmentSubcomponent extends dagger.android.AndroidInjector<EstimateSortDialogFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<EstimateSortDialogFragment> {}
}
