/*
 * Injector type for CustomerNotesFragment, plus a nested factory interface that builds one from a
 * fragment.
 */
package app.di4;

import app.inject.members.CustomerNotesFragment;
import dagger.android.AndroidInjector;

public interface CustomerNotesSubcomponent extends AndroidInjector<CustomerNotesFragment> {
    interface CustomerNotesSubcomponentBuilder extends AndroidInjector.Factory<CustomerNotesFragment> {

    }
}
