package app.auth;

import androidx.lifecycle.ViewModelProvider;

import app.helpers.AppUtils;

import dagger.MembersInjector;

import zuper.features.auth.forgotpassword.ForgotPasswordActivity;

public final class ForgotPasswordMembersInjector implements MembersInjector<ForgotPasswordActivity> {

    /**
     * Despite the method name, this assigns the activity's commonUtils field.
     */
    public static void injectRouter(ForgotPasswordActivity instance, AppUtils commonUtils) {
        instance.commonUtils = commonUtils;
    }

    /**
     * Direct field assignment, so the field must be public.
     */
    public static void injectViewModelFactory(ForgotPasswordActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
