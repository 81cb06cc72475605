/*
 * Dagger subcomponent that injects an AddLineItemActivity; the nested factory receives that
 * activity and returns its injector.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.products.addlineitem.AddLineItemActivity;

@Subcomponent
public interface AddLineItemSubcomponent extends AndroidInjector<AddLineItemActivity> {
    @Subcomponent.Factory
    interface AddLineItemSubcomponentBuilder extends AndroidInjector.Factory<AddLineItemActivity> {

    }
}
