/*
 * Declares a Dagger subcomponent for injecting CustomerSignatureActivity; the nested Builder is
 * its factory, producing an injector for a passed activity.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.auth.customersignature.CustomerSignatureActivity;

@Subcomponent
public interface CustomerSignatureActivityInjector
    extends AndroidInjector<CustomerSignatureActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CustomerSignatureActivity> {}
}
