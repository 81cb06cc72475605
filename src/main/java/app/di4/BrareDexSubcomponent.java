package app.di4;

import dagger.android.AndroidInjector;
import braredex.BrareDexFragment;

/**
 * Targets braredex.BrareDexFragment; JobDetailNotesSubcomponent handles the jobdetail class.
 */
public interface BrareDexSubcomponent extends AndroidInjector<BrareDexFragment> {
    interface BrareDexSubcomponentBuilder extends AndroidInjector.Factory<BrareDexFragment> {

    }
}
