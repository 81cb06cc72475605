package com.selronia.android.manager.di;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
import javax.inject.Singleton;

import analytics.AnalyticsManager;
import analytics.FirebaseTracker;
import app.config2.ConfigManager;
import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;
import app.prefs.AppPreferences;
import app.upload.MapTaskCreator;
import network.Downloader;
import app.upload.UploadQueueDispatcher;
import app.helpers.LanguageManager;
import app.prefs.PreferencesHelper;
import com.google.gson.Gson;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import reminders.WorkHourReminderScheduler;
import zuper.libraries.data.local.db.AppDatabase;

/**
 * The app's implementations that no module of the app provides: preferences, strings, analytics,
 * the work-hour reminder, the upload queue's task creator and the downloader. The repositories,
 * the upload queue and its tasks come from PresenterModule and FeatureModule.
 */
@Module
public abstract class AppBindings {

    @Binds
    abstract PreferencesHelper preferencesHelper(AppPreferences preferences);

    /** One for the app: the settings and home read and change the same language (initialised at start). */
    @Provides
    @Singleton
    static LanguageManager languageManager(PreferencesHelper preferences) {
        return new LanguageManager(preferences);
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

    @Provides
    static WorkHourReminderScheduler workHourReminderScheduler(Context context, PreferencesHelper preferences,
            AppUtils appUtils, AppDatabase database, Gson gson, ConfigManager configManager) {
        return new WorkHourReminderScheduler(context, preferences, appUtils, database, gson, configManager);
    }

    /** The queue's task creator, from the upload tasks by tag. */
    @Provides
    static MapTaskCreator mapTaskCreator(Map<String, Provider<UploadQueueDispatcher>> tasks) {
        return new MapTaskCreator(tasks);
    }

    @Provides
    static Downloader downloader() {
        return new Downloader();
    }
}
