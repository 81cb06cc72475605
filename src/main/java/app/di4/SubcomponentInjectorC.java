package app.di4;

import dagger.android.AndroidInjector;
import app.jobdetail.JobProductsFragment;

/**
 * Builder yields an injector bound to one JobProductsFragment instance.
 */
public interface SubcomponentInjectorC extends AndroidInjector<JobProductsFragment> {
    interface Builder extends AndroidInjector.Factory<JobProductsFragment> {}
}
