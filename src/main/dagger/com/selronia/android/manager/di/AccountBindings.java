package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.auth.ForgotPasswordViewModel;
import app.auth.PasswordResetFactory;
import app.helpers.LokaliseStringProvider;
import auth.AuthRepository;
import com.google.gson.Gson;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * Account: forgot and change password, the own profile and the settings screen: their view models,
 * injectors and resolvers.
 */
@Module
public abstract class AccountBindings {

    @Provides
    @IntoMap
    @ViewModelKey(ForgotPasswordViewModel.class)
    static ViewModel forgotPasswordViewModel(AuthRepository repository, Gson gson, LokaliseStringProvider strings) {
        return PasswordResetFactory.newInstance(repository, gson, strings);
    }
}
