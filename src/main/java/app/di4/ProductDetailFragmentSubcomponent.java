package app.di4;

import productdetail.ProductDetailFragment;

/**
 * Injects ProductDetailFragment members; Builder produces the injector for each instance.
 */
public interface ProductDetailFragmentSubcomponent extends dagger.android.AndroidInjector<ProductDetailFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductDetailFragment> {}
}
