package ui.base;

import analytics.AnalyticsManager;

import app.config2.ConfigManager;

import app.di.teams.Interactor;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

import app.user2.EventRelay;

import dagger.android.DispatchingAndroidInjector;

import reminders.WorkHourReminderScheduler;

/**
 * Each method sets one BaseActivity field and reads nothing else, so call order does not matter.
 */
public final class ComponentMembersInjector implements MembersInjector<BaseActivity> {

    public static void injectAndroidInjector(BaseActivity baseActivity, DispatchingAndroidInjector<Object> androidInjector) {
        baseActivity.androidInjector = androidInjector;
    }

    public static void injectEventEmitter(BaseActivity baseActivity, EventRelay eventEmitter) {
        baseActivity.eventEmitter = eventEmitter;
    }

    /**
     * The parameter name differs from its type: a ConfigManager is stored in connectivityMonitor.
     */
    public static void injectConnectivityMonitor(BaseActivity baseActivity, ConfigManager connectivityMonitor) {
        baseActivity.connectivityMonitor = connectivityMonitor;
    }

    public static void injectSessionInvalidator(BaseActivity baseActivity, Interactor sessionInvalidator) {
        baseActivity.sessionInvalidator = sessionInvalidator;
    }

    public static void injectPreferencesHelper(BaseActivity baseActivity, PreferencesHelper preferencesHelper) {
        baseActivity.preferencesHelper = preferencesHelper;
    }

    public static void injectScreenNavigator(BaseActivity baseActivity, NavigationResolver screenNavigator) {
        baseActivity.screenNavigator = screenNavigator;
    }

    public static void injectNotificationHelper(BaseActivity baseActivity, WorkHourReminderScheduler notificationHelper) {
        baseActivity.notificationHelper = notificationHelper;
    }

    /**
     * This AnalyticsManager parameter is named androidInjector, but it goes into analyticsService,
     * not androidInjector.
     */
    public static void injectAnalyticsService(BaseActivity baseActivity, AnalyticsManager androidInjector) {
        baseActivity.analyticsService = androidInjector;
    }
}
