package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.auth.changepassword.ChangePasswordActivity;

/**
 * Dagger-android injector for ChangePasswordActivity; the nested factory builds one per instance.
 */
public interface ChangePasswordSubcomponent extends AndroidInjector<ChangePasswordActivity> {
    interface ChangePasswordSubcomponentBuilder extends AndroidInjector.Factory<ChangePasswordActivity> {

    }
}
