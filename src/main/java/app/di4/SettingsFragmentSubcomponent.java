/*
 * Declares the Dagger subcomponent for SettingsFragment; its Builder makes an injector from a
 * fragment.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.viewmodel.SettingsFragment;

@Subcomponent
public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SettingsFragment> {}
}
