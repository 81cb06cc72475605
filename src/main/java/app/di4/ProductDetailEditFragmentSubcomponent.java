/*
 * Injector and Factory types for ProductDetailEditFragment, both declared without Dagger
 * annotations.
 */
package app.di4;

import productdetail.ProductDetailEditFragment;

public interface ProductDetailEditFragmentSubcomponent extends dagger.android.AndroidInjector<ProductDetailEditFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductDetailEditFragment> {}
}
