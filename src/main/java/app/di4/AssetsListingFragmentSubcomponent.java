/*
 * Declares the Dagger subcomponent that injects an AssetsListingFragment; its Builder makes an
 * injector from a given fragment.
 */
package app.di4;

import app.assets.AssetsListingFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AssetsListingFragmentSubcomponent extends AndroidInjector<AssetsListingFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AssetsListingFragment> {}
}
