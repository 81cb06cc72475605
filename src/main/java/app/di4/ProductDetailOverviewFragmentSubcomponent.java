package app.di4;

import productdetail.ProductDetailOverviewFragment;

/**
 * Injects ProductDetailOverviewFragment members; Builder produces the injector for each instance.
 */
public interface ProductDetailOverviewFragmentSubcomponent extends dagger.android.AndroidInjector<ProductDetailOverviewFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductDetailOverviewFragment> {}
}
