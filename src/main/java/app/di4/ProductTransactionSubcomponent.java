package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.products.producttransaction.ProductTransactionActivity;

/**
 * Dagger-android injector for ProductTransactionActivity; the nested factory builds one per
 * instance.
 */
public interface ProductTransactionSubcomponent extends AndroidInjector<ProductTransactionActivity> {
    interface ProductTransactionSubcomponentBuilder extends AndroidInjector.Factory<ProductTransactionActivity> {

    }
}
