package app.di4;

import app.presenter.ContractsListingFragment;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one ContractsListingFragment instance.
 */
public interface SubcomponentInjectorS extends AndroidInjector<ContractsListingFragment> {
    interface Builder extends AndroidInjector.Factory<ContractsListingFragment> {}
}
