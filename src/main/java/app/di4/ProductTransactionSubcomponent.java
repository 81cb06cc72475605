/*
 * Dagger subcomponent injecting ProductTransactionActivity; its nested factory is handed the
 * activity instance and returns the injector that fills it.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.products.producttransaction.ProductTransactionActivity;

@Subcomponent
public interface ProductTransactionSubcomponent extends AndroidInjector<ProductTransactionActivity> {
    @Subcomponent.Factory
    interface ProductTransactionSubcomponentBuilder extends AndroidInjector.Factory<ProductTransactionActivity> {

    }
}
