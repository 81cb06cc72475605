/*
 * Dagger subcomponent injecting ProductDetailFragment; ProductDetailOverviewFragmentSubcomponent
 * declares an injector for the same fragment type.
 */
package app.di4;

import dagger.Subcomponent;
import productdetail.ProductDetailFragment;

@Subcomponent
public interface ProductDetailFragmentSubcomponent extends dagger.android.AndroidInjector<ProductDetailFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductDetailFragment> {}
}
