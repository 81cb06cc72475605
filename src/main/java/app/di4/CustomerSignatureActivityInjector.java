package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.auth.customersignature.CustomerSignatureActivity;

/**
 * Builder yields an injector bound to one CustomerSignatureActivity instance.
 */
public interface CustomerSignatureActivityInjector
    extends AndroidInjector<CustomerSignatureActivity> {
    interface Builder extends AndroidInjector.Factory<CustomerSignatureActivity> {}
}
