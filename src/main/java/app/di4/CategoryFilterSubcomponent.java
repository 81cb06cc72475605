/*
 * Dagger subcomponent for CategoryFilterFragment; the nested factory receives the fragment and
 * returns the injector bound to it.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.products.listing.CategoryFilterFragment;

@Subcomponent
public interface CategoryFilterSubcomponent extends AndroidInjector<CategoryFilterFragment> {
    @Subcomponent.Factory
    interface CategoryFilterSubcomponentBuilder extends AndroidInjector.Factory<CategoryFilterFragment> {

    }
}
