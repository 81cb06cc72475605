package app.di4;

import dagger.android.AndroidInjector;
import app.filter.JobFilterFragment;

/**
 * Builder yields an injector bound to one JobFilterFragment instance.
 */
public interface SubcomponentInjectorK extends AndroidInjector<JobFilterFragment> {
    interface Builder extends AndroidInjector.Factory<JobFilterFragment> {}
}
