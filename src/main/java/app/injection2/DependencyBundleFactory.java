package app.injection2;

import com.google.gson.Gson;

import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;
import app.prefs.PreferencesHelper;
import app.user2.ServerUrlStore;

import analytics.AnalyticsManager;

import api.ApiService;

import gk.e_2;

import auth.AuthRepository;

import account.AccountRepository;

/**
 * Builds a LoginViewModel from nine providers; every get() call creates a new view model.
 */
public final class DependencyBundleFactory implements e_2<LoginViewModel> {
    private final um.a_2<AuthRepository> authRepositoryProvider;

    private final um.a_2<AccountRepository> accountRepositoryProvider;

    private final um.a_2<ApiService> apiServiceProvider;

    private final um.a_2<ServerUrlStore> serverUrlStoreProvider;

    private final um.a_2<PreferencesHelper> preferencesHelperProvider;

    private final um.a_2<AppUtils> appUtilsProvider;

    private final um.a_2<Gson> gsonProvider;

    private final um.a_2<AnalyticsManager> analyticsManagerProvider;

    private final um.a_2<LokaliseStringProvider> lokaliseStringProviderProvider;

    /**
     * Providers are only stored here; no dependency is fetched until get() runs.
     */
    public DependencyBundleFactory(um.a_2<AuthRepository> authRepositoryProvider,
            um.a_2<AccountRepository> accountRepositoryProvider,
            um.a_2<ApiService> apiServiceProvider,
            um.a_2<ServerUrlStore> serverUrlStoreProvider,
            um.a_2<PreferencesHelper> preferencesHelperProvider,
            um.a_2<AppUtils> appUtilsProvider,
            um.a_2<Gson> gsonProvider,
            um.a_2<AnalyticsManager> analyticsManagerProvider,
            um.a_2<LokaliseStringProvider> lokaliseStringProviderProvider) {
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
        // All nine providers are resolved on every call, so each result is a distinct
        // LoginViewModel with freshly fetched dependencies. Argument order follows newInstance.
        return newInstance(authRepositoryProvider.get(), accountRepositoryProvider.get(), apiServiceProvider.get(), serverUrlStoreProvider.get(), preferencesHelperProvider.get(), appUtilsProvider.get(), gsonProvider.get(), analyticsManagerProvider.get(), lokaliseStringProviderProvider.get());
    }

    /**
     * Equivalent to the constructor; providers must be passed in the same order.
     */
    public static DependencyBundleFactory create(um.a_2<AuthRepository> authRepositoryProvider,
            um.a_2<AccountRepository> accountRepositoryProvider,
            um.a_2<ApiService> apiServiceProvider,
            um.a_2<ServerUrlStore> serverUrlStoreProvider,
            um.a_2<PreferencesHelper> preferencesHelperProvider,
            um.a_2<AppUtils> appUtilsProvider,
            um.a_2<Gson> gsonProvider,
            um.a_2<AnalyticsManager> analyticsManagerProvider,
            um.a_2<LokaliseStringProvider> lokaliseStringProviderProvider) {
        return new DependencyBundleFactory(authRepositoryProvider, accountRepositoryProvider, apiServiceProvider, serverUrlStoreProvider, preferencesHelperProvider, appUtilsProvider, gsonProvider, analyticsManagerProvider, lokaliseStringProviderProvider);
    }

    /**
     * Skips the providers for callers that already hold the dependencies; parameter order mirrors
     * the LoginViewModel constructor.
     */
    public static LoginViewModel newInstance(AuthRepository authRepository,
            AccountRepository accountRepository, ApiService apiService,
            ServerUrlStore serverUrlStore, PreferencesHelper preferencesHelper, AppUtils appUtils,
            Gson gson, AnalyticsManager analyticsManager, LokaliseStringProvider stringProvider) {
        return new LoginViewModel(authRepository, accountRepository, apiService, serverUrlStore, preferencesHelper, appUtils, gson, analyticsManager, stringProvider);
    }
}
