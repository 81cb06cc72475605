package app.di4;

import zuper.features.customers.newaddress.NewAddressActivity;

/**
 * Injects NewAddressActivity members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface NewAddressActivityInjector extends dagger.android.AndroidInjector<NewAddressActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<NewAddressActivity> {}
}
