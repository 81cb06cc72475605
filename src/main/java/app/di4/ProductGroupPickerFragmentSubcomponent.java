package app.di4;

import binding.ProductGroupPickerFragment;

/**
 * Injects ProductGroupPickerFragment members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface ProductGroupPickerFragmentSubcomponent extends dagger.android.AndroidInjector<ProductGroupPickerFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductGroupPickerFragment> {}
}
