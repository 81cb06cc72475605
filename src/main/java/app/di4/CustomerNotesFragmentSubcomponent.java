package app.di4;

import app.inject.members.CustomerNotesFragment;

/**
 * Injects CustomerNotesFragment members; Builder produces the injector for each instance.
 */
public interface CustomerNotesFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerNotesFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerNotesFragment> {}
}
