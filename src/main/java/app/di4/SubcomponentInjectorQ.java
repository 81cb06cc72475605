package app.di4;

import dagger.android.AndroidInjector;
import app.viewmodel.SettingsFragment;

/**
 * Builder yields an injector bound to one SettingsFragment instance.
 */
public interface SubcomponentInjectorQ extends AndroidInjector<SettingsFragment> {
    interface Builder extends AndroidInjector.Factory<SettingsFragment> {}
}
