package app.di4;

import app.customer.filter.CustomerSortDialog;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one CustomerSortDialog instance.
 */
public interface SubcomponentInjectorY extends AndroidInjector<CustomerSortDialog> {
    interface Builder extends AndroidInjector.Factory<CustomerSortDialog> {}
}
