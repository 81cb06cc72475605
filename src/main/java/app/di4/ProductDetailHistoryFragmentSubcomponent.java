package app.di4;

import dagger.Subcomponent;
import productdetail.ProductTransactionFragment;

/**
 * Injects the transaction history tab (ProductTransactionFragment); Builder produces the injector for each instance.
 */
@Subcomponent
public interface ProductDetailHistoryFragmentSubcomponent extends dagger.android.AndroidInjector<ProductTransactionFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductTransactionFragment> {}
}
