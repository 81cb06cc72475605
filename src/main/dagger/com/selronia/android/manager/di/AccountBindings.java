/*
 * Adds the account screens to the graph's shared maps: view models keyed by class, intent
 * resolvers keyed by view-intent type, one fragment resolver, and Android injector factories keyed
 * by screen class, each built by one of the three listed subcomponents. Screens never call these
 * methods. Dagger gathers each @IntoMap result into the map of its kind, and the code that reads
 * those maps looks entries up by key. Nothing here is scoped, so each call through a provider
 * builds a new object from the graph.
 */
package com.selronia.android.manager.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import api.ApiService;
import account.AccountRepository;
import app.auth.ForgotPasswordViewModel;
import app.auth.PasswordResetFactory;
import app.auth.injection.ChangePasswordPresenter;
import app.auth.injection.ChangePasswordPresenterFactory;
import app.di4.ChangePasswordSubcomponent;
import app.config2.ConfigManager;
import app.di4.ProfileActivityInjector;
import app.di4.SettingsFragmentSubcomponent;
import app.helpers.LokaliseStringProvider;
import app.intent.FragmentResolver;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.nav.auth.ChangePasswordIntentFactory;
import app.intent.NavigationKey;
import app.prefs.PreferencesHelper;
import app.profile.ConnectivityMonitor;
import app.upload3.RemoteApi;
import app.viewmodel.ProfileViewModelFactory;
import app.viewmodel.SettingsFragment;
import auth.AuthRepository;
import chat.ChatIntentFactory;
import chat.ChatSdkProvider;
import com.google.gson.Gson;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import viewmodels.ProfileViewModel;
import zuper.features.auth.changepassword.ChangePasswordActivity;
import zuper.features.settings.ui.editprofile.ProfileActivity;

/**
 * Account: forgot and change password, the own profile and the settings screen: their view models,
 * injectors and resolvers.
 */
@Module(subcomponents = {
        SettingsFragmentSubcomponent.class,
        ProfileActivityInjector.class,
        ChangePasswordSubcomponent.class,
})
public abstract class AccountBindings {

    // The repository, Gson and string provider are resolved from the graph on every request, so a
    // new view model carries nothing over from an earlier one.
    @Provides
    @IntoMap
    @ViewModelKey(ForgotPasswordViewModel.class)
    static ViewModel forgotPasswordViewModel(AuthRepository repository, Gson gson, LokaliseStringProvider strings) {
        return PasswordResetFactory.newInstance(repository, gson, strings);
    }

    /** The drawer's settings item. */
    @Provides
    @IntoMap
    @FragmentKey(NavigationKey.DefaultKey.class)
    static FragmentResolver<?> settings() {
        // Sits under the NavigationKey.DefaultKey entry of the fragment-resolver map. A second
        // binding with that key anywhere in the component would stop the graph from compiling.
        return new ChatSdkProvider();
    }

    // The key must be the fragment's exact class, because the dispatching injector looks up the
    // factory by the runtime class of the instance it is asked to inject.
    @Binds
    @IntoMap
    @ClassKey(SettingsFragment.class)
    abstract AndroidInjector.Factory<?> settingsFragment(SettingsFragmentSubcomponent.Builder factory);

    /** The settings screen's view model (sync, preferences, time zones). */
    @Provides
    @IntoMap
    @ViewModelKey(app.viewmodel.ProfileViewModel.class)
    static ViewModel settingsViewModel(PreferencesHelper session, Context context, ApiService apiService,
            RemoteApi remoteApi, Gson gson, ConfigManager config, AccountRepository accounts,
            ConnectivityMonitor connectivity) {
        // Keyed by app.viewmodel.ProfileViewModel, not by the imported viewmodels.ProfileViewModel
        // bound further down. The two keys are different classes, so both entries can share one
        // map.
        return ProfileViewModelFactory.newInstance(session, context, apiService, remoteApi, gson, config, accounts,
                connectivity);
    }

    @Binds
    @IntoMap
    @ClassKey(ProfileActivity.class)
    abstract AndroidInjector.Factory<?> profileActivity(ProfileActivityInjector.Builder factory);

    @Provides
    @IntoMap
    @ViewModelKey(ProfileViewModel.class)
    static ViewModel profileViewModel(ApiService apiService, RemoteApi remoteApi) {
        return new ProfileViewModel(apiService, remoteApi);
    }

    /** The settings row "Change password". */
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Retry.class)
    static IntentResolver<?> changePassword() {
        // Maps ViewIntent.Retry to the change-password opener, which needs no graph dependencies.
        return new ChangePasswordIntentFactory();
    }

    /** The settings row "Chat support" and a chat push: the vendor's messaging screen. */
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Logout.class)
    static IntentResolver<?> chat(PreferencesHelper preferences) {
        // Maps ViewIntent.Logout to the chat opener, which receives the preferences helper when it
        // is constructed.
        return new ChatIntentFactory(preferences);
    }

    @Binds
    @IntoMap
    @ClassKey(ChangePasswordActivity.class)
    abstract AndroidInjector.Factory<?> changePasswordActivity(ChangePasswordSubcomponent.ChangePasswordSubcomponentBuilder factory);

    @Provides
    @IntoMap
    @ViewModelKey(ChangePasswordPresenter.class)
    static ViewModel changePasswordPresenter(AuthRepository repository, LokaliseStringProvider strings) {
        return ChangePasswordPresenterFactory.newInstance(repository, strings);
    }
}
