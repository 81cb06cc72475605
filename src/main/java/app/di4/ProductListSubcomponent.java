/*
 * Dagger subcomponent injecting ProductListFragment; its nested factory receives the fragment and
 * returns the injector for it.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.products.listing.ProductListFragment;

@Subcomponent
public interface ProductListSubcomponent extends AndroidInjector<ProductListFragment> {
    @Subcomponent.Factory
    interface ProductListSubcomponentBuilder extends AndroidInjector.Factory<ProductListFragment> {

    }
}
