package app.di4;

import dagger.Subcomponent;
import productdetail.ProductLocationFragment;

/**
 * Injects ProductLocationFragment members; Builder produces the injector for each instance.
 */
@Subcomponent
public interface ProductLocationFragmentSubcomponent extends dagger.android.AndroidInjector<ProductLocationFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductLocationFragment> {}
}
