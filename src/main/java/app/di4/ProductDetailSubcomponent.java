package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.products.productdetail.ProductDetailActivity;

/**
 * Dagger-android injector for ProductDetailActivity; the nested factory builds one per instance.
 */
public interface ProductDetailSubcomponent extends AndroidInjector<ProductDetailActivity> {
    interface ProductDetailSubcomponentBuilder extends AndroidInjector.Factory<ProductDetailActivity> {

    }
}
