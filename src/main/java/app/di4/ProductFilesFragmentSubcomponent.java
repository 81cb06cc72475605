package app.di4;

import dagger.Subcomponent;
import productdetail.ProductFilesFragment;

/**
 * Injects ProductFilesFragment members; Builder produces the injector for each instance.
 */
@Subcomponent
public interface ProductFilesFragmentSubcomponent extends dagger.android.AndroidInjector<ProductFilesFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductFilesFragment> {}
}
