/*
 * Builds LoginViewModel instances for Dagger from nine injected providers. The constructor and
 * create() only store the providers, and nothing is resolved until get() runs. get() then pulls
 * one value from every provider and passes them in a fixed order to newInstance, which calls the
 * LoginViewModel constructor. newInstance can also be called directly with ready-made
 * dependencies.
 */
package app.injection2;

import com.google.gson.Gson;

import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;
import app.prefs.PreferencesHelper;
import app.user2.ServerUrlStore;

import analytics.AnalyticsManager;

import api.ApiService;

import dagger.internal.Factory;

import auth.AuthRepository;

import account.AccountRepository;

/**
 * Keeps no cached result, so each get() yields a new LoginViewModel object.
 */
public final class DependencyBundleFactory implements Factory<LoginViewModel> {
    /**
     * Providers are held unresolved, so dependencies are created or looked up at get() time rather
     * than when the factory is built.
     */
    private final javax.inject.Provider<AuthRepository> authRepositoryProvider;

    private final javax.inject.Provider<AccountRepository> accountRepositoryProvider;

    private final javax.inject.Provider<ApiService> apiServiceProvider;

    private final javax.inject.Provider<ServerUrlStore> serverUrlStoreProvider;

    private final javax.inject.Provider<PreferencesHelper> preferencesHelperProvider;

    private final javax.inject.Provider<AppUtils> appUtilsProvider;

    private final javax.inject.Provider<Gson> gsonProvider;

    private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

    private final javax.inject.Provider<LokaliseStringProvider> lokaliseStringProviderProvider;

    /**
     * Stores each provider as given without a null check, so a null provider fails only when get()
     * calls it.
     */
    public DependencyBundleFactory(javax.inject.Provider<AuthRepository> authRepositoryProvider,
            javax.inject.Provider<AccountRepository> accountRepositoryProvider,
            javax.inject.Provider<ApiService> apiServiceProvider,
            javax.inject.Provider<ServerUrlStore> serverUrlStoreProvider,
            javax.inject.Provider<PreferencesHelper> preferencesHelperProvider,
            javax.inject.Provider<AppUtils> appUtilsProvider,
            javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
            javax.inject.Provider<LokaliseStringProvider> lokaliseStringProviderProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.serverUrlStoreProvider = serverUrlStoreProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.appUtilsProvider = appUtilsProvider;
        this.gsonProvider = gsonProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.lokaliseStringProviderProvider = lokaliseStringProviderProvider;
    }

    @Override
    public LoginViewModel get() {
        // Java evaluates arguments left to right, so the providers are queried in declaration
        // order, auth repository first and string provider last. An exception from one provider
        // stops the rest, and no view model is built.
        return newInstance(authRepositoryProvider.get(), accountRepositoryProvider.get(), apiServiceProvider.get(), serverUrlStoreProvider.get(), preferencesHelperProvider.get(), appUtilsProvider.get(), gsonProvider.get(), analyticsManagerProvider.get(), lokaliseStringProviderProvider.get());
    }

    /**
     * Same as calling the constructor, as a static entry point with identical parameter order.
     */
    public static DependencyBundleFactory create(javax.inject.Provider<AuthRepository> authRepositoryProvider,
            javax.inject.Provider<AccountRepository> accountRepositoryProvider,
            javax.inject.Provider<ApiService> apiServiceProvider,
            javax.inject.Provider<ServerUrlStore> serverUrlStoreProvider,
            javax.inject.Provider<PreferencesHelper> preferencesHelperProvider,
            javax.inject.Provider<AppUtils> appUtilsProvider,
            javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
            javax.inject.Provider<LokaliseStringProvider> lokaliseStringProviderProvider) {
        return new DependencyBundleFactory(authRepositoryProvider, accountRepositoryProvider, apiServiceProvider, serverUrlStoreProvider, preferencesHelperProvider, appUtilsProvider, gsonProvider, analyticsManagerProvider, lokaliseStringProviderProvider);
    }

    /**
     * Argument order matches the LoginViewModel constructor exactly. The last parameter, named
     * stringProvider here, receives the value from lokaliseStringProviderProvider.
     */
    public static LoginViewModel newInstance(AuthRepository authRepository,
            AccountRepository accountRepository, ApiService apiService,
            ServerUrlStore serverUrlStore, PreferencesHelper preferencesHelper, AppUtils appUtils,
            Gson gson, AnalyticsManager analyticsManager, LokaliseStringProvider stringProvider) {
        return new LoginViewModel(authRepository, accountRepository, apiService, serverUrlStore, preferencesHelper, appUtils, gson, analyticsManager, stringProvider);
    }
}
