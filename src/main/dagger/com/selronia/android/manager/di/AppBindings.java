package com.selronia.android.manager.di;

import android.content.Context;

import java.util.Collections;

import account.AccountRepository;
import account.AccountRepositoryImpl;
import analytics.AnalyticsManager;
import analytics.FirebaseTracker;
import api.ApiService;
import api.ApiServiceImpl;
import app.accessrole.AccessRoleRepository;
import app.accessrole.AccessRoleService;
import app.config2.ConfigManager;
import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;
import app.prefs.AppPreferences;
import app.prefs.PreferencesHelper;
import auth.AuthRepository;
import auth.AuthRepositoryImpl;
import com.google.gson.Gson;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * The app's implementations of the interfaces that screens and view models inject. The
 * repositories are built as PresenterModule builds them (it waits on classes of other parts).
 */
@Module
public abstract class AppBindings {

    @Binds
    abstract PreferencesHelper preferencesHelper(AppPreferences preferences);

    @Provides
    static AccountRepository accountRepository(Retrofit client, ConfigManager configManager) {
        return new AccountRepositoryImpl(client, configManager);
    }

    @Provides
    static AuthRepository authRepository(Retrofit client) {
        return new AuthRepositoryImpl(client);
    }

    @Provides
    static ApiService apiService(Retrofit client) {
        return new ApiServiceImpl(client);
    }

    @Provides
    static AccessRoleService accessRoleService(Retrofit client) {
        return new AccessRoleRepository(client);
    }

    @Provides
    static AnalyticsManager analyticsManager(Context context) {
        return new AnalyticsManager(context, Collections.singleton(new FirebaseTracker(context)));
    }

    @Provides
    static LokaliseStringProvider lokaliseStringProvider(Context context) {
        return new LokaliseStringProvider(context);
    }

    @Provides
    static AppUtils appUtils(Context context, PreferencesHelper settings, Gson gson, LokaliseStringProvider strings) {
        return new AppUtils(context, settings, gson, strings);
    }
}
