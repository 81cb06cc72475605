package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.products.productpicker.ProductPickerActivity;

/**
 * Dagger-android injector for ProductPickerActivity; the nested factory builds one per instance.
 */
public interface ProductPickerSubcomponent extends AndroidInjector<ProductPickerActivity> {
    interface ProductPickerSubcomponentBuilder extends AndroidInjector.Factory<ProductPickerActivity> {

    }
}
