/*
 * Dagger members injector that assigns eight dependencies to BaseActivity fields. injectMembers
 * pulls one value from each provider per call and passes it to a matching static setter, in a
 * fixed order: android injector, event emitter, connectivity monitor, session invalidator,
 * preferences, navigator, notification helper, analytics. Each static setter only writes its own
 * field, so it can also be called alone. Several field names differ from the types they receive,
 * so edits must keep provider, parameter and setter types matched.
 */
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

public final class ComponentMembersInjector implements MembersInjector<BaseActivity> {
    /**
     * Each provider is asked again on every injection; whether it returns a shared or a new
     * instance depends on how it is bound.
     */
    private final javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final javax.inject.Provider<EventRelay> eventEmitterProvider;
    private final javax.inject.Provider<ConfigManager> connectivityMonitorProvider;
    private final javax.inject.Provider<Interactor> sessionInvalidatorProvider;
    private final javax.inject.Provider<PreferencesHelper> preferencesHelperProvider;
    private final javax.inject.Provider<NavigationResolver> screenNavigatorProvider;
    private final javax.inject.Provider<WorkHourReminderScheduler> notificationHelperProvider;
    private final javax.inject.Provider<AnalyticsManager> analyticsServiceProvider;

    /**
     * Arguments are positional, but every provider has a distinct type, so passing them in the
     * wrong order fails to compile rather than wiring the wrong field.
     */
    public ComponentMembersInjector(javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            javax.inject.Provider<EventRelay> eventEmitterProvider, javax.inject.Provider<ConfigManager> connectivityMonitorProvider,
            javax.inject.Provider<Interactor> sessionInvalidatorProvider, javax.inject.Provider<PreferencesHelper> preferencesHelperProvider,
            javax.inject.Provider<NavigationResolver> screenNavigatorProvider,
            javax.inject.Provider<WorkHourReminderScheduler> notificationHelperProvider,
            javax.inject.Provider<AnalyticsManager> analyticsServiceProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.connectivityMonitorProvider = connectivityMonitorProvider;
        this.sessionInvalidatorProvider = sessionInvalidatorProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.screenNavigatorProvider = screenNavigatorProvider;
        this.notificationHelperProvider = notificationHelperProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    /**
     * If one provider throws, injection stops partway and the later fields stay unset.
     */
    @Override
    public void injectMembers(BaseActivity instance) {
        injectAndroidInjector(instance, androidInjectorProvider.get());
        injectEventEmitter(instance, eventEmitterProvider.get());
        injectConnectivityMonitor(instance, connectivityMonitorProvider.get());
        injectSessionInvalidator(instance, sessionInvalidatorProvider.get());
        injectPreferencesHelper(instance, preferencesHelperProvider.get());
        injectScreenNavigator(instance, screenNavigatorProvider.get());
        injectNotificationHelper(instance, notificationHelperProvider.get());
        injectAnalyticsService(instance, analyticsServiceProvider.get());
    }

    public static void injectAndroidInjector(BaseActivity baseActivity, DispatchingAndroidInjector<Object> androidInjector) {
        baseActivity.androidInjector = androidInjector;
    }

    public static void injectEventEmitter(BaseActivity baseActivity, EventRelay eventEmitter) {
        baseActivity.eventEmitter = eventEmitter;
    }

    /**
     * The connectivityMonitor field receives a ConfigManager instance.
     */
    public static void injectConnectivityMonitor(BaseActivity baseActivity, ConfigManager connectivityMonitor) {
        baseActivity.connectivityMonitor = connectivityMonitor;
    }

    /**
     * The sessionInvalidator field receives an Interactor instance.
     */
    public static void injectSessionInvalidator(BaseActivity baseActivity, Interactor sessionInvalidator) {
        baseActivity.sessionInvalidator = sessionInvalidator;
    }

    public static void injectPreferencesHelper(BaseActivity baseActivity, PreferencesHelper preferencesHelper) {
        baseActivity.preferencesHelper = preferencesHelper;
    }

    public static void injectScreenNavigator(BaseActivity baseActivity, NavigationResolver screenNavigator) {
        baseActivity.screenNavigator = screenNavigator;
    }

    /**
     * The notificationHelper field receives a WorkHourReminderScheduler.
     */
    public static void injectNotificationHelper(BaseActivity baseActivity, WorkHourReminderScheduler notificationHelper) {
        baseActivity.notificationHelper = notificationHelper;
    }

    /**
     * The parameter named androidInjector here carries the AnalyticsManager written to
     * analyticsService, not the dispatching injector.
     */
    public static void injectAnalyticsService(BaseActivity baseActivity, AnalyticsManager androidInjector) {
        baseActivity.analyticsService = androidInjector;
    }
}
