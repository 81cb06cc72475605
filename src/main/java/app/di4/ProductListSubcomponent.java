package app.di4;

import dagger.android.AndroidInjector;
import app.products.listing.ProductListFragment;

/**
 * Dagger-android injector for ProductListFragment; the nested factory builds one per instance.
 */
public interface ProductListSubcomponent extends AndroidInjector<ProductListFragment> {
    interface ProductListSubcomponentBuilder extends AndroidInjector.Factory<ProductListFragment> {

    }
}
