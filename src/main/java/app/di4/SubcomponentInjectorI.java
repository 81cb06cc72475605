package app.di4;

import dagger.android.AndroidInjector;
import app.jobdetail.JobStatusPickerFragment;

/**
 * Builder yields an injector bound to one JobStatusPickerFragment instance.
 */
public interface SubcomponentInjectorI extends AndroidInjector<JobStatusPickerFragment> {
    interface Builder extends AndroidInjector.Factory<JobStatusPickerFragment> {}
}
