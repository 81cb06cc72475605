package app.di4;

import dagger.android.AndroidInjector;
import jobdetail.BrareDexFragment;

/**
 * Targets jobdetail.BrareDexFragment, a different class from the braredex.BrareDexFragment that
 * BrareDexSubcomponent injects.
 */
public interface JobDetailNotesSubcomponent extends AndroidInjector<BrareDexFragment> {
    interface JobDetailNotesSubcomponentBuilder extends AndroidInjector.Factory<BrareDexFragment> {

    }
}
