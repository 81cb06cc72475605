package com.selronia.android.manager.di;

import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
import javax.inject.Singleton;

import account.AccountRepository;
import account.AccountRepositoryImpl;
import analytics.AnalyticsManager;
import analytics.FirebaseTracker;
import api.ApiService;
import api.ApiServiceImpl;
import app.accessrole.AccessRoleRepository;
import app.accessrole.AccessRoleService;
import app.config2.ConfigManager;
import app.data.repo.EstimateApi;
import app.data.repo.EstimateApiClient;
import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;
import app.prefs.AppPreferences;
import app.upload.MapTaskCreator;
import app.upload.UploadQueue;
import app.upload.UploadQueueDispatcher;
import app.upload3.FileUploadRepository;
import app.upload3.RemoteApi;
import app.helpers.LanguageManager;
import team.TeamRepository;
import team.TeamRepositoryImpl;
import app.job3.JobService;
import app.job3.RetrofitJobService;
import app.prefs.PreferencesHelper;
import auth.AuthRepository;
import auth.AuthRepositoryImpl;
import com.google.gson.Gson;
import customerapi.CustomerApi;
import customerapi.CustomerApiImpl;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.Multibinds;
import reminders.WorkHourReminderScheduler;
import retrofit2.Retrofit;
import zuper.libraries.data.local.db.AppDatabase;

/**
 * The app's implementations of the interfaces that screens and view models inject. The
 * repositories are built as PresenterModule builds them, the upload queue as FeatureModule does (both
 * wait on classes of other parts).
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
    static JobService jobService(Retrofit client) {
        return new RetrofitJobService(client);
    }

    @Provides
    static CustomerApi customerApi(Retrofit client) {
        return new CustomerApiImpl(client);
    }

    @Provides
    static EstimateApi estimateApi(Retrofit client) {
        return new EstimateApiClient(client);
    }

    @Provides
    static RemoteApi remoteApi(Retrofit client, Context context) {
        return new FileUploadRepository(client, context);
    }

    @Provides
    static LanguageManager languageManager(PreferencesHelper preferences) {
        return new LanguageManager(preferences);
    }

    @Provides
    static TeamRepository teamRepository(Retrofit client) {
        return new TeamRepositoryImpl(client);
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

    /** The upload tasks by tag, for the queue's MapTaskCreator. */
    @Multibinds
    abstract Map<String, UploadQueueDispatcher> uploadTasks();

    @Provides
    @Singleton
    static UploadQueue uploadQueue(Application application, AppDatabase database, Retrofit retrofit,
            Map<String, Provider<UploadQueueDispatcher>> tasks) {
        return UploadQueue.Companion.create(application, database, new MapTaskCreator(tasks), retrofit);
    }
}
