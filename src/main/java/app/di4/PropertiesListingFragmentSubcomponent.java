/*
 * Declares the Dagger subcomponent for PropertiesListingFragment; its Builder makes an injector
 * from a given fragment instance.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.property.viewstate.PropertiesListingFragment;

@Subcomponent
public interface PropertiesListingFragmentSubcomponent
    extends AndroidInjector<PropertiesListingFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PropertiesListingFragment> {}
}
