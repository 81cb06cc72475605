/*
 * Dagger subcomponent injecting ProductDetailActivity; the nested factory receives the activity
 * and returns an injector bound to that instance.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.products.productdetail.ProductDetailActivity;

@Subcomponent
public interface ProductDetailSubcomponent extends AndroidInjector<ProductDetailActivity> {
    @Subcomponent.Factory
    interface ProductDetailSubcomponentBuilder extends AndroidInjector.Factory<ProductDetailActivity> {

    }
}
