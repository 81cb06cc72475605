/*
 * Dagger subcomponent that injects the members of a PriceEditDialog instance; its nested Builder
 * creates it for that instance.
 */
package app.resources;

import app.estimate2.PriceEditDialog;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ActivitySubcomponent extends AndroidInjector<PriceEditDialog> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PriceEditDialog> {
    }
}
