package app.di4;

import productdetail.ProductDetailFragment;

/**
 * Injects the details tab (ProductDetailFragment); Builder produces the injector for each instance.
 */
public interface ProductDetailOverviewFragmentSubcomponent extends dagger.android.AndroidInjector<ProductDetailFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductDetailFragment> {}
}
