package app.di4;

import productdetail.ProductDetailHistoryFragment;

/**
 * Injects ProductDetailHistoryFragment members; Builder produces the injector for each instance.
 */
public interface ProductDetailHistoryFragmentSubcomponent extends dagger.android.AndroidInjector<ProductDetailHistoryFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductDetailHistoryFragment> {}
}
