/*
 * Declares the Dagger subcomponent for ProductSortDialogFragment; its Builder makes an injector
 * from a given fragment instance.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.products.listing.ProductSortDialogFragment;

@Subcomponent
public interface ProductSortDialogFragmentSubcomponent extends AndroidInjector<ProductSortDialogFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ProductSortDialogFragment> {}
}
