/*
 * Feeds the app's Dagger graph with dashboard wiring. It adds six class-keyed injector factories,
 * which dagger.android looks up when each screen injects itself, along with two component-scoped
 * singletons and four view model entries keyed by ViewModelKey. Listing the subcomponents in the
 * module annotation is what lets their builders or factories appear as parameters here. A screen
 * class without a map entry cannot be injected through this map. Every key must be unique across
 * all modules contributing to the same map, or the graph fails to build.
 */
package com.selronia.android.manager.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.evernote.android.job.JobManager;
import com.google.gson.Gson;

import javax.inject.Singleton;

import analytics.AnalyticsManager;
import api.ApiService;
import app.activities.filter.ActivitiesViewModel;
import app.activities.filter.ActivityFilterFragment;
import app.config2.ConfigManager;
import app.dashboard.DashboardFragment;
import app.dashboard.DashboardViewModel;
import app.data.repo.EstimateApi;
import app.di4.ActivitiesActivitySubcomponent;
import app.di4.ActivityFilterFragmentSubcomponent;
import app.di4.DashboardFragmentSubcomponent;
import app.di4.StatsByCategoryActivityInjector;
import app.di4.TimesheetByLocationActivitySubcomponent;
import app.di4.TimesheetByTeamActivitySubcomponent;
import app.helpers.AppUtils;
import app.prefs.PreferencesHelper;
import app.search2.SearchViewModel;
import app.upload3.RemoteApi;
import app.user2.EventRelay;
import app.user2.LocationCache;
import contact.ContactRepository;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import history.HistoryRepository;
import reminders.WorkHourReminderScheduler;
import retrofit2.Retrofit;
import team.TeamRepository;
import timesheet.autopunch.AutoPunchOutScheduler;
import viewmodel.TimesheetByTeamViewModel;
import zuper.features.home.activities.ActivitiesActivity;
import zuper.features.home.statsbycategory.StatsByCategoryActivity;
import zuper.features.home.timesheetbylocation.TimesheetByLocationActivity;
import zuper.features.home.timesheetbyteams.TimesheetByTeamActivity;

/**
 * The dashboard (HomeActivity's first drawer item) and the screens it opens: their injectors, view
 * models and the repositories they read.
 */
@Module(subcomponents = {
        DashboardFragmentSubcomponent.class,
        ActivitiesActivitySubcomponent.class,
        ActivityFilterFragmentSubcomponent.class,
        StatsByCategoryActivityInjector.class,
        TimesheetByLocationActivitySubcomponent.class,
        TimesheetByTeamActivitySubcomponent.class,
})
public abstract class DashboardBindings {

    // The parameter is the subcomponent's Factory type, not a Builder as below. @Binds only needs
    // it to be assignable to AndroidInjector.Factory<?> so it can sit in the map under
    // DashboardFragment's class.
    @Binds
    @IntoMap
    @ClassKey(DashboardFragment.class)
    abstract AndroidInjector.Factory<?> dashboardFragment(DashboardFragmentSubcomponent.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(ActivitiesActivity.class)
    abstract AndroidInjector.Factory<?> activitiesActivity(ActivitiesActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ActivityFilterFragment.class)
    abstract AndroidInjector.Factory<?> activityFilterFragment(ActivityFilterFragmentSubcomponent.Builder factory);

    // StatsByCategoryActivity is injected by StatsByCategoryActivityInjector. The map pairs the
    // class with whatever builder is bound here, whatever its name.
    @Binds
    @IntoMap
    @ClassKey(StatsByCategoryActivity.class)
    abstract AndroidInjector.Factory<?> statsByCategoryActivity(StatsByCategoryActivityInjector.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(TimesheetByLocationActivity.class)
    abstract AndroidInjector.Factory<?> timesheetByLocationActivity(TimesheetByLocationActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(TimesheetByTeamActivity.class)
    abstract AndroidInjector.Factory<?> timesheetByTeamActivity(TimesheetByTeamActivitySubcomponent.Builder factory);

    // @Singleton makes one LocationCache, built on the shared PreferencesHelper, serve every
    // consumer in the component, so all of them see the same cached state.
    @Provides
    @Singleton
    static LocationCache locationCache(PreferencesHelper preferences) {
        return new LocationCache(preferences);
    }

    // JobManager.create(context) runs inside this provider, so it first happens when the scheduler
    // is first requested, for example by the dashboard view model below. @Singleton keeps that to
    // once per component.
    @Provides
    @Singleton
    static AutoPunchOutScheduler autoPunchOutScheduler(Context context, ConfigManager configManager, AppUtils appUtils) {
        return new AutoPunchOutScheduler(context, configManager, JobManager.create(context), appUtils);
    }

    // Unscoped, so each request of this entry builds a new DashboardViewModel. It passes the
    // thirteen dependencies in the constructor's parameter order and also pulls in the singleton
    // AutoPunchOutScheduler.
    @Provides
    @IntoMap
    @ViewModelKey(DashboardViewModel.class)
    static ViewModel dashboardViewModel(HistoryRepository history, RemoteApi misc, PreferencesHelper preferences,
            ContactRepository contacts, ApiService users, Gson gson, ConfigManager config,
            WorkHourReminderScheduler reminders, AnalyticsManager analytics, EventRelay events, TeamRepository teams,
            EstimateApi estimates, AutoPunchOutScheduler autoPunchOut) {
        return new DashboardViewModel(history, misc, preferences, contacts, users, gson, config, reminders, analytics,
                events, teams, estimates, autoPunchOut);
    }

    @Provides
    @IntoMap
    @ViewModelKey(ActivitiesViewModel.class)
    static ViewModel activitiesViewModel(HistoryRepository history, AppUtils appUtils) {
        return new ActivitiesViewModel(history, appUtils);
    }

    // The key and the instance are both SearchViewModel, built on HistoryRepository alone. A
    // lookup by SearchViewModel.class reaches this entry, whatever the method is called.
    @Provides
    @IntoMap
    @ViewModelKey(SearchViewModel.class)
    static ViewModel timesheetByLocationViewModel(HistoryRepository history) {
        return new SearchViewModel(history);
    }

    // A new TimesheetByTeamViewModel is built per request and reads only HistoryRepository.
    @Provides
    @IntoMap
    @ViewModelKey(TimesheetByTeamViewModel.class)
    static ViewModel timesheetByTeamViewModel(HistoryRepository history) {
        return new TimesheetByTeamViewModel(history);
    }
}
