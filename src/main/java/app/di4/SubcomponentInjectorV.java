package app.di4;

import app.customer.filter.CustomerFilterFragment;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one CustomerFilterFragment instance.
 */
public interface SubcomponentInjectorV extends AndroidInjector<CustomerFilterFragment> {
    interface Builder extends AndroidInjector.Factory<CustomerFilterFragment> {}
}
