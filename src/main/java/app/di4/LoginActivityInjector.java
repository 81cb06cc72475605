/*
 * Declares the LoginActivity subcomponent; it installs LoginModule, so that module's bindings are
 * usable when a LoginActivity is injected.
 */
package app.di4;

import dagger.Subcomponent;
import app.injection2.LoginModule;
import dagger.android.AndroidInjector;
import zuper.features.auth.login.LoginActivity;

@Subcomponent(modules = LoginModule.class)
public interface LoginActivityInjector extends AndroidInjector<LoginActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<LoginActivity> {}
}
