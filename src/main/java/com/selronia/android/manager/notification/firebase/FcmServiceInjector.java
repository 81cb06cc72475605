/*
 * Dagger members injector for FcmService: the constructor stores six providers, and injectMembers
 * takes one value from each and writes it into the matching package-private field of the service
 * through the static inject methods. Those methods also let a single field be set from a ready
 * value without a provider.
 */
package com.selronia.android.manager.notification.firebase;

import com.google.gson.Gson;

import reminders.WorkHourReminderScheduler;

import app.helpers.LokaliseStringProvider;
import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;
import app.user2.EventRelay;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FcmServiceInjector implements MembersInjector<FcmService> {
  private final Provider<EventRelay> eventBusProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NavigationResolver> navigatorProvider;

  private final Provider<WorkHourReminderScheduler> notificationHelperProvider;

  private final Provider<PreferencesHelper> preferenceStoreProvider;

  private final Provider<LokaliseStringProvider> stringProviderProvider;

  /**
   * Providers are only stored here; none of them is called until injectMembers runs.
   */
  public FcmServiceInjector(Provider<EventRelay> eventBusProvider, Provider<Gson> gsonProvider, Provider<NavigationResolver> navigatorProvider, Provider<WorkHourReminderScheduler> notificationHelperProvider, Provider<PreferencesHelper> preferenceStoreProvider, Provider<LokaliseStringProvider> stringProviderProvider) {
    this.eventBusProvider = eventBusProvider;
    this.gsonProvider = gsonProvider;
    this.navigatorProvider = navigatorProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.stringProviderProvider = stringProviderProvider;
  }

  /**
   * Writes the field directly, which compiles only because FcmService leaves it package-private
   * and this class shares its package.
   */
  public static void injectEventBus(FcmService instance, EventRelay eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectGson(FcmService instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectNavigator(FcmService instance,
      NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  public static void injectNotificationHelper(FcmService instance,
      WorkHourReminderScheduler notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectPreferenceStore(FcmService instance, PreferencesHelper preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectStringProvider(FcmService instance,
      LokaliseStringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  /**
   * Fields are filled in alphabetical order of name, with each provider's get called once per
   * injection; a provider that throws leaves the later fields unset.
   */
  @Override
  public void injectMembers(FcmService instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectGson(instance, gsonProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectPreferenceStore(instance, preferenceStoreProvider.get());
    injectStringProvider(instance, stringProviderProvider.get());
  }
}
