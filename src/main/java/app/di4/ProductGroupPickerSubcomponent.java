/*
 * Dagger subcomponent for ProductGroupPickerActivity; the nested factory is handed one activity
 * instance and returns the injector for it.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.products.productgrouppicker.ProductGroupPickerActivity;

@Subcomponent
public interface ProductGroupPickerSubcomponent extends AndroidInjector<ProductGroupPickerActivity> {
    @Subcomponent.Factory
    interface ProductGroupPickerSubcomponentBuilder extends AndroidInjector.Factory<ProductGroupPickerActivity> {

    }
}
