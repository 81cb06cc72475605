/*
 * Declares the Dagger subcomponent for MasterProductSelectionFragment; its Builder makes an
 * injector from a given fragment instance.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.di.fragment.MasterProductSelectionFragment;

@dagger.Subcomponent
public interface MasterProductSelectionFragmentSubcomponent
    extends AndroidInjector<MasterProductSelectionFragment> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<MasterProductSelectionFragment> {}
}
