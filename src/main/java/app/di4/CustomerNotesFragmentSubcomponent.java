/*
 * Subcomponent for CustomerNotesFragment; Dagger generates the Builder, which returns an injector
 * for each fragment instance.
 */
package app.di4;

import app.inject.members.CustomerNotesFragment;
import dagger.Subcomponent;

@Subcomponent
public interface CustomerNotesFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerNotesFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerNotesFragment> {}
}
