package app.di4;

import dagger.android.AndroidInjector;
import app.products.listing.ProductSortDialogFragment;

/**
 * Builder yields an injector bound to one ProductSortDialogFragment instance.
 */
public interface SubcomponentInjectorB extends AndroidInjector<ProductSortDialogFragment> {
    interface Builder extends AndroidInjector.Factory<ProductSortDialogFragment> {}
}
