/*
 * Injector and Factory types for ProductDetailPickerFragment, both declared without any Dagger
 * annotation.
 */
package app.di4;

import productdetail.ProductDetailPickerFragment;

public interface ProductDetailPickerFragmentSubcomponent extends dagger.android.AndroidInjector<ProductDetailPickerFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductDetailPickerFragment> {}
}
