/*
 * Injects the app.filter2 FilterDialogFragment, a different type from the FilterDialogFragment in
 * app.injection4.
 */
package app.di4;

import dagger.Subcomponent;
import app.filter2.FilterDialogFragment;

@Subcomponent
public interface FilterDialogFragmentSubcomponent extends dagger.android.AndroidInjector<FilterDialogFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<FilterDialogFragment> {}
}
