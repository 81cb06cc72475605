package app.viewmodel;

import android.content.Context;

import account.AccountRepository;
import api.ApiService;
import app.config2.ConfigManager;
import app.prefs.PreferencesHelper;
import app.profile.ConnectivityMonitor;
import app.upload3.RemoteApi;

import com.google.gson.Gson;

import gk.e_2;

import um.a_2;

/**
 * Builds ProfileViewModel from eight a_2 holders, one for each constructor argument.
 */
public final class ProfileViewModelFactory implements e_2<ProfileViewModel> {
  private final a_2<PreferencesHelper> sessionProvider;

  private final a_2<Context> contextProvider;

  private final a_2<ApiService> apiServiceProvider;

  private final a_2<RemoteApi> settingsProvider;

  private final a_2<Gson> gsonProvider;

  private final a_2<ConfigManager> reportServiceProvider;

  private final a_2<AccountRepository> accountRepositoryProvider;

  private final a_2<ConnectivityMonitor> connectivityProvider;

  public ProfileViewModelFactory(a_2<PreferencesHelper> sessionProvider,
      a_2<Context> contextProvider, a_2<ApiService> apiServiceProvider,
      a_2<RemoteApi> settingsProvider, a_2<Gson> gsonProvider,
      a_2<ConfigManager> reportServiceProvider,
      a_2<AccountRepository> accountRepositoryProvider,
      a_2<ConnectivityMonitor> connectivityProvider) {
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
    // Every call reads all eight holders again and builds a new view model; nothing is cached
    // here.
    return newInstance(sessionProvider.get(), contextProvider.get(), apiServiceProvider.get(), settingsProvider.get(), gsonProvider.get(), reportServiceProvider.get(), accountRepositoryProvider.get(), connectivityProvider.get());
  }

  public static ProfileViewModelFactory create(a_2<PreferencesHelper> sessionProvider,
      a_2<Context> contextProvider, a_2<ApiService> apiServiceProvider,
      a_2<RemoteApi> settingsProvider, a_2<Gson> gsonProvider,
      a_2<ConfigManager> reportServiceProvider,
      a_2<AccountRepository> accountRepositoryProvider,
      a_2<ConnectivityMonitor> connectivityProvider) {
    // Static equivalent of the constructor.
    return new ProfileViewModelFactory(sessionProvider, contextProvider, apiServiceProvider, settingsProvider, gsonProvider, reportServiceProvider, accountRepositoryProvider, connectivityProvider);
  }

  /**
   * Argument order must match the ProfileViewModel constructor: session, context, apiService,
   * settings, gson, reportService, accountRepository, connectivity. This order is not the order in
   * which that constructor assigns its fields.
   */
  public static ProfileViewModel newInstance(PreferencesHelper session, Context context,
      ApiService apiService, RemoteApi settings, Gson gson, ConfigManager reportService,
      AccountRepository accountRepository, ConnectivityMonitor connectivity) {
    return new ProfileViewModel(session, context, apiService, settings, gson, reportService, accountRepository, connectivity);
  }
}
