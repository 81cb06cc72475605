package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.products.productgrouppicker.ProductGroupPickerActivity;

/**
 * Dagger-android injector for ProductGroupPickerActivity; the nested factory builds one per
 * instance.
 */
public interface ProductGroupPickerSubcomponent extends AndroidInjector<ProductGroupPickerActivity> {
    interface ProductGroupPickerSubcomponentBuilder extends AndroidInjector.Factory<ProductGroupPickerActivity> {

    }
}
