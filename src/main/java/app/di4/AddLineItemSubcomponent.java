package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.products.addlineitem.AddLineItemActivity;

/**
 * Dagger-android injector for AddLineItemActivity; the nested factory builds one per instance.
 */
public interface AddLineItemSubcomponent extends AndroidInjector<AddLineItemActivity> {
    interface AddLineItemSubcomponentBuilder extends AndroidInjector.Factory<AddLineItemActivity> {

    }
}
