/*
 * Builds a UserDataSyncViewModel from eight dependencies, each obtained from its own Provider when
 * get is called. create and the constructor only store the providers; get calls each provider
 * once, in declaration order, and hands the results to newInstance, which calls the view model
 * constructor. Each get returns a new view model, so sharing one instance is up to the caller.
 */
package app.usersync;

import android.content.Context;

import analytics.AnalyticsManager;

import app.config2.ConfigManager;

import app.prefs.PreferencesHelper;

import api.ApiService;

import app.profile.ConnectivityMonitor;

import account.AccountRepository;

import javax.inject.Provider;

public final class ProviderFactory implements dagger.internal.Factory<UserDataSyncViewModel> {

    private final Provider<Context> contextProvider;
    /**
     * Values travel by position, not by name: clockProvider yields the AccountRepository that
     * newInstance receives as config and passes second to the view model.
     */
    private final Provider<AccountRepository> clockProvider;
    private final Provider<ApiService> timeProvider;
    private final Provider<PreferencesHelper> clientProvider;
    private final Provider<com.google.gson.Gson> gsonProvider;
    private final Provider<ConfigManager> storageProvider;
    private final Provider<AnalyticsManager> settingsProvider;
    private final Provider<ConnectivityMonitor> tracerProvider;

    public ProviderFactory(Provider<Context> contextProvider,
                           Provider<AccountRepository> clockProvider,
                           Provider<ApiService> timeProvider,
                           Provider<PreferencesHelper> clientProvider,
                           Provider<com.google.gson.Gson> gsonProvider,
                           Provider<ConfigManager> storageProvider,
                           Provider<AnalyticsManager> settingsProvider,
                           Provider<ConnectivityMonitor> tracerProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.timeProvider = timeProvider;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
        this.tracerProvider = tracerProvider;
    }

    public static ProviderFactory create(Provider<Context> contextProvider,
                                         Provider<AccountRepository> clockProvider,
                                         Provider<ApiService> timeProvider,
                                         Provider<PreferencesHelper> clientProvider,
                                         Provider<com.google.gson.Gson> gsonProvider,
                                         Provider<ConfigManager> storageProvider,
                                         Provider<AnalyticsManager> settingsProvider,
                                         Provider<ConnectivityMonitor> tracerProvider) {
        // Equivalent to the constructor; no provider is called yet.
        return new ProviderFactory(
                contextProvider,
                clockProvider,
                timeProvider,
                clientProvider,
                gsonProvider,
                storageProvider,
                settingsProvider,
                tracerProvider);
    }

    /**
     * Usable without any providers when the eight values are already at hand.
     */
    public static UserDataSyncViewModel newInstance(Context context,
                                                    AccountRepository config,
                                                    ApiService clock,
                                                    PreferencesHelper http,
                                                    com.google.gson.Gson gson,
                                                    ConfigManager callExecutor,
                                                    AnalyticsManager storage,
                                                    ConnectivityMonitor tracer) {
        // Arguments go to the constructor in the order received; for example, the ApiService
        // arrives as clock and becomes the third argument.
        return new UserDataSyncViewModel(context, config, clock, http, gson, callExecutor, storage, tracer);
    }

    @Override
    public UserDataSyncViewModel get() {
        // If any provider throws, the exception propagates and no view model is built; providers
        // earlier in the list have already been called by then.
        return newInstance(
                contextProvider.get(),
                clockProvider.get(),
                timeProvider.get(),
                clientProvider.get(),
                gsonProvider.get(),
                storageProvider.get(),
                settingsProvider.get(),
                tracerProvider.get());
    }
}
