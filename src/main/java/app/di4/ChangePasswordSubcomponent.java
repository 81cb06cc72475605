/*
 * Dagger subcomponent injecting ChangePasswordActivity; the nested factory is given the activity
 * and returns an injector for that instance.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.auth.changepassword.ChangePasswordActivity;

@Subcomponent
public interface ChangePasswordSubcomponent extends AndroidInjector<ChangePasswordActivity> {
    @Subcomponent.Factory
    interface ChangePasswordSubcomponentBuilder extends AndroidInjector.Factory<ChangePasswordActivity> {

    }
}
