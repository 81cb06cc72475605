/*
 * Dagger-Android injector interface for AuthScreen, with a nested factory type that creates it.
 */
package app.di.subcomponents;

import app.screens.AuthScreen;

import dagger.android.AndroidInjector;

public interface AuthSubcomponent extends AndroidInjector<AuthScreen> {

    interface Builder extends AndroidInjector.Factory<AuthScreen> {

    }
}
