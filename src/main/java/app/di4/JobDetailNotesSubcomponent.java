package app.di4;

import dagger.android.AndroidInjector;
import braredex.BrareDexFragment;

/**
 * Targets the job detail's notes tab, braredex.BrareDexFragment, which BrareDexSubcomponent injects.
 */
public interface JobDetailNotesSubcomponent extends AndroidInjector<BrareDexFragment> {
    interface JobDetailNotesSubcomponentBuilder extends AndroidInjector.Factory<BrareDexFragment> {

    }
}
