/*
 * Declares the Dagger subcomponent for JobProductsFragment; its Builder makes an injector from a
 * fragment.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.jobdetail.JobProductsFragment;

@dagger.Subcomponent
public interface JobProductsFragmentSubcomponent extends AndroidInjector<JobProductsFragment> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<JobProductsFragment> {}
}
