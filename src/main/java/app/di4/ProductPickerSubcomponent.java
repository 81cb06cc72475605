/*
 * Dagger subcomponent for ProductPickerActivity; the nested factory turns the given activity into
 * an injector bound to it.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.products.productpicker.ProductPickerActivity;

@dagger.Subcomponent
public interface ProductPickerSubcomponent extends AndroidInjector<ProductPickerActivity> {
    @dagger.Subcomponent.Factory
    interface ProductPickerSubcomponentBuilder extends AndroidInjector.Factory<ProductPickerActivity> {

    }
}
