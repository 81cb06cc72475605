/*
 * Dagger factory for ProfileViewModel. On every call, get() draws one value from each provider and
 * passes them, in the constructor's argument order, to newInstance, so each call builds a new view
 * model; whether the arguments themselves are shared depends on each provider. create only wraps
 * the providers and resolves nothing until get() runs. newInstance builds the view model from
 * ready values without any provider.
 */
package app.viewmodel;

import android.content.Context;

import account.AccountRepository;
import api.ApiService;
import app.config2.ConfigManager;
import app.prefs.PreferencesHelper;
import app.profile.ConnectivityMonitor;
import app.upload3.RemoteApi;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ProfileViewModel from eight Provider holders, one for each constructor argument.
 */
public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
  private final Provider<PreferencesHelper> sessionProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<RemoteApi> settingsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ConfigManager> reportServiceProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ConnectivityMonitor> connectivityProvider;

  public ProfileViewModelFactory(Provider<PreferencesHelper> sessionProvider,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<RemoteApi> settingsProvider, Provider<Gson> gsonProvider,
      Provider<ConfigManager> reportServiceProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ConnectivityMonitor> connectivityProvider) {
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.settingsProvider = settingsProvider;
    this.gsonProvider = gsonProvider;
    this.reportServiceProvider = reportServiceProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are read here rather than in the constructor, so a provider that fails does so
    // only when a view model is requested, and a new view model is built on each call.
    return newInstance(sessionProvider.get(), contextProvider.get(), apiServiceProvider.get(), settingsProvider.get(), gsonProvider.get(), reportServiceProvider.get(), accountRepositoryProvider.get(), connectivityProvider.get());
  }

  public static ProfileViewModelFactory create(Provider<PreferencesHelper> sessionProvider,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<RemoteApi> settingsProvider, Provider<Gson> gsonProvider,
      Provider<ConfigManager> reportServiceProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ConnectivityMonitor> connectivityProvider) {
    // Only stores the eight providers; no dependency is created until get() is called.
    return new ProfileViewModelFactory(sessionProvider, contextProvider, apiServiceProvider, settingsProvider, gsonProvider, reportServiceProvider, accountRepositoryProvider, connectivityProvider);
  }

  public static ProfileViewModel newInstance(PreferencesHelper session, Context context,
      ApiService apiService, RemoteApi settings, Gson gson, ConfigManager reportService,
      AccountRepository accountRepository, ConnectivityMonitor connectivity) {
    // Passes the arguments through unchanged, in the same order as the ProfileViewModel
    // constructor parameters.
    return new ProfileViewModel(session, context, apiService, settings, gson, reportService, accountRepository, connectivity);
  }
}
