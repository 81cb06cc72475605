package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.auth.login.LoginActivity;

/**
 * Builder yields an injector bound to one LoginActivity instance.
 */
public interface LoginActivityInjector extends AndroidInjector<LoginActivity> {
    interface Builder extends AndroidInjector.Factory<LoginActivity> {}
}
