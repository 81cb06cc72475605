/*
 * Declares an AndroidInjector for ProfileScreen, plus a nested AndroidInjector.Factory for
 * building it.
 */
package app.di.subcomponents;

import app.screens.ProfileScreen;

import dagger.android.AndroidInjector;

public interface ProfileSubcomponent extends AndroidInjector<ProfileScreen> {
    interface Builder extends AndroidInjector.Factory<ProfileScreen> {

    }
}
