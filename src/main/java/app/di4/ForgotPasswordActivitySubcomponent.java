/*
 * Dagger subcomponent for ForgotPasswordActivity; the generated Builder takes the activity and
 * returns the injector that fills its fields.
 */
package app.di4;

import dagger.Subcomponent;
import zuper.features.auth.forgotpassword.ForgotPasswordActivity;

@Subcomponent
public interface ForgotPasswordActivitySubcomponent extends dagger.android.AndroidInjector<ForgotPasswordActivity> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ForgotPasswordActivity> {}
}
