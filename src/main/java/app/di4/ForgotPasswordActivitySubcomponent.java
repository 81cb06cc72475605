package app.di4;

import zuper.features.auth.forgotpassword.ForgotPasswordActivity;

/**
 * Injects ForgotPasswordActivity members; Builder produces the injector for each instance.
 */
public interface ForgotPasswordActivitySubcomponent extends dagger.android.AndroidInjector<ForgotPasswordActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ForgotPasswordActivity> {}
}
