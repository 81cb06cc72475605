package app.di4;

import dagger.android.AndroidInjector;
import app.jobdetail.JobStatusFragment;

/**
 * Builder yields an injector bound to one JobStatusFragment instance.
 */
public interface SubcomponentInjectorF extends AndroidInjector<JobStatusFragment> {
    interface Builder extends AndroidInjector.Factory<JobStatusFragment> {}
}
