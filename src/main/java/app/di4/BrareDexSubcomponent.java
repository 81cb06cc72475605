/*
 * Dagger subcomponent whose nested factory takes a BrareDexFragment and returns the injector that
 * fills that fragment's injected members.
 */
package app.di4;

import dagger.android.AndroidInjector;
import braredex.BrareDexFragment;

/**
 * Targets braredex.BrareDexFragment; JobDetailNotesSubcomponent handles the jobdetail class.
 */
@dagger.Subcomponent
public interface BrareDexSubcomponent extends AndroidInjector<BrareDexFragment> {
    @dagger.Subcomponent.Factory
    interface BrareDexSubcomponentBuilder extends AndroidInjector.Factory<BrareDexFragment> {

    }
}
