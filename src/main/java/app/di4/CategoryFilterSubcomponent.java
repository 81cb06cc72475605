package app.di4;

import dagger.android.AndroidInjector;
import app.products.listing.CategoryFilterFragment;

/**
 * Dagger-android injector for CategoryFilterFragment; the nested factory builds one per instance.
 */
public interface CategoryFilterSubcomponent extends AndroidInjector<CategoryFilterFragment> {
    interface CategoryFilterSubcomponentBuilder extends AndroidInjector.Factory<CategoryFilterFragment> {

    }
}
