/*
 * Wires the people screens into Dagger's multibound maps: the team picker, team details, employee
 * detail and its fragments, the team employee picker, location history, a new employee file and
 * face authentication. Eleven subcomponents listed in @Module supply AndroidInjector factories
 * bound by class key, and five view-intent keys map to intent factories. Most view-model keys map
 * to @Provides methods that construct the view model from its dependencies;
 * LocationHistoryViewModel instead uses @Binds to expose its own binding. Every entry is found by
 * its key, and nothing here shares state.
 */
package com.selronia.android.manager.di;

import android.content.Context;
import androidx.lifecycle.ViewModel;

import analytics.AnalyticsManager;

import api.ApiService;
import app.di.auth.FacialAuthProvider;
import app.di4.FacialAuthenticationActivitySubcomponent;
import app.di4.EmployeeDetailActivityInjector;
import app.di4.EmployeeDetailSubcomponent;
import app.di4.EmployeeDocumentsSubcomponent;
import app.di4.EmployeeJobsSubcomponent;
import app.di4.LocationHistoryActivityInjector;
import app.di4.NewEmployeeFileActivitySubcomponent;
import app.di4.EmployeeWorkHourFragmentSubcomponent;
import app.di4.TeamDetailsActivityInjector;
import app.di4.TeamSydeTecActivityInjector;
import app.di2.TeamSydeTecIntentFactory;
import app.di2.EmployeeDetailIntentFactory;
import app.employee.EmployeeDetailFragment;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.employee.EmployeeDocumentsFragment;
import app.employee.EmployeeWorkHourFragment;
import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;
import app.job3.JobService;
import app.nav.auth.FacialAuthIntentFactory;
import app.prefs.PreferencesHelper;
import app.viewmodel2.EmployeeDetailViewModel;
import app.viewmodel2.EmployeeListViewModel;
import app.viewmodel2.EmployeeUseCase;
import app.viewmodel2.JobListViewModel;
import app.teams.newemployeefile.NewEmployeeFileViewModel;
import app.teams.newemployeefile.SearchDialogFactory;
import app.teams.sydetec.TeamSydeTecViewModel;
import app.teams.sydetec.TeamSydeTecViewModel_Factory;
import auth.AuthRepository;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import employee.FilterViewModel;
import mapsviewmodel.LocationHistoryViewModel;
import app.upload.UploadQueue;
import app.upload3.RemoteApi;
import team.TeamRepository;
import viewmodel.FacialAuthViewModel;
import zuper.features.auth.faceauth.FacialAuthenticationActivity;
import zuper.features.maps.locationhistory.LocationHistoryActivity;
import zuper.features.teams.employeedetail.EmployeeDetailActivity;
import zuper.features.teams.newemployeefile.NewEmployeeFileActivity;
import zuper.features.teams.teamemployeepicker.TeamSydeTecActivity;
import zuper.features.teams.teamlisting.TeamDetailsActivity;
import zuper.features.teams.teampicker.TeamPickerActivity;
import zuper.features.teams.teamlisting.presentation.TeamListingViewModel;
import zuper.features.teams.teamlisting.presentation.TeamListingViewModelFactory;

/** Teams and employees: the team picker (a JobFilters key, from the jobs filter); the screens the drawer's teams and employees lists open (an employee's new file too), and their view models; one user's day on the map; the face capture of a punch. */
@Module(subcomponents = {
        TeamDetailsActivityInjector.class,
        EmployeeDetailActivityInjector.class,
        EmployeeDetailSubcomponent.class,
        EmployeeWorkHourFragmentSubcomponent.class,
        EmployeeJobsSubcomponent.class,
        EmployeeDocumentsSubcomponent.class,
        TeamSydeTecActivityInjector.class,
        LocationHistoryActivityInjector.class,
        NewEmployeeFileActivitySubcomponent.class,
        FacialAuthenticationActivitySubcomponent.class,
        PeopleBindings.TeamPicker.class,
})
public abstract class PeopleBindings {

    // TeamPicker is the only subcomponent declared in this file; the others are imported types
    // listed in @Module.
    @Subcomponent
    interface TeamPicker extends AndroidInjector<TeamPickerActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TeamPickerActivity> {}
    }

    // TeamPicker's Factory is bound under TeamPickerActivity, the class that calls inject.
    @Binds
    @IntoMap
    @ClassKey(TeamPickerActivity.class)
    abstract AndroidInjector.Factory<?> teamPickerActivity(TeamPicker.Factory factory);

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.JobFilters.class)
    static IntentResolver<?> teamPicker() {
        // The class is fully qualified because it is not imported; a new factory is built each
        // time Dagger provides the entry.
        return new app.di2.TeamPickerIntentFactory();
    }

    // Builder types from the imported injectors bind the same way as nested Factories.
    @Binds
    @IntoMap
    @ClassKey(TeamDetailsActivity.class)
    abstract AndroidInjector.Factory<?> teamDetailsActivity(TeamDetailsActivityInjector.Builder factory);

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.ContentLoaded.class)
    static IntentResolver<?> teamDetails() {
        // The value comes from TeamDetailsIntentFactory_Factory.create() rather than a constructor
        // call.
        return employee.TeamDetailsIntentFactory_Factory.create();
    }

    @Provides
    @IntoMap
    @ViewModelKey(TeamListingViewModel.class)
    static ViewModel teamListingViewModel() {
        // This view model takes no dependencies; TeamListingViewModelFactory.newInstance() builds
        // it.
        return TeamListingViewModelFactory.newInstance();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.OpenUser.class)
    static IntentResolver<?> openUser() {
        return new EmployeeDetailIntentFactory();
    }

    @Binds
    @IntoMap
    @ClassKey(EmployeeDetailActivity.class)
    abstract AndroidInjector.Factory<?> employeeDetailActivity(EmployeeDetailActivityInjector.Builder factory);

    // The activity and its fragments each need their own class-keyed entry, because the lookup
    // uses the exact class of the object being injected.
    @Binds
    @IntoMap
    @ClassKey(EmployeeDetailFragment.class)
    abstract AndroidInjector.Factory<?> employeeDetailFragment(EmployeeDetailSubcomponent.EmployeeDetailSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(EmployeeWorkHourFragment.class)
    abstract AndroidInjector.Factory<?> employeeWorkHourFragment(EmployeeWorkHourFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(FilterViewModel.class)
    abstract AndroidInjector.Factory<?> employeeJobsFragment(EmployeeJobsSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(EmployeeDocumentsFragment.class)
    abstract AndroidInjector.Factory<?> employeeDocumentsFragment(EmployeeDocumentsSubcomponent.EmployeeDocumentsSubcomponentBuilder factory);

    // These view models take ApiService, plus JobService here. The methods carry no scope, so each
    // request builds a new instance.
    @Provides
    @IntoMap
    @ViewModelKey(JobListViewModel.class)
    static ViewModel employeeJobsViewModel(ApiService users, JobService jobs) {
        return new JobListViewModel(users, jobs);
    }

    @Provides
    @IntoMap
    @ViewModelKey(EmployeeDetailViewModel.class)
    static ViewModel employeeDetailViewModel(ApiService users) {
        return new EmployeeDetailViewModel(users);
    }

    @Provides
    @IntoMap
    @ViewModelKey(EmployeeListViewModel.class)
    static ViewModel employeeWorkHoursViewModel(ApiService users) {
        return new EmployeeListViewModel(users);
    }

    // EmployeeUseCase also needs the preferences and the upload queue, unlike the view models
    // above.
    @Provides
    @IntoMap
    @ViewModelKey(EmployeeUseCase.class)
    static ViewModel employeeDocumentsViewModel(ApiService users, PreferencesHelper preferences, UploadQueue uploads) {
        return new EmployeeUseCase(users, preferences, uploads);
    }

    @Binds
    @IntoMap
    @ClassKey(TeamSydeTecActivity.class)
    abstract AndroidInjector.Factory<?> teamSydeTecActivity(TeamSydeTecActivityInjector.Builder factory);

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.GridSection.class)
    static IntentResolver<?> gridSection() {
        // GridSection resolves through TeamSydeTecIntentFactory; TeamSydeTecActivity's injector is
        // bound just above.
        return new TeamSydeTecIntentFactory();
    }

    @Provides
    @IntoMap
    @ViewModelKey(TeamSydeTecViewModel.class)
    static ViewModel teamSydeTecViewModel(TeamRepository teams, ApiService users) {
        // The view model is built through the generated TeamSydeTecViewModel_Factory.newInstance,
        // passing the team repository and ApiService.
        return TeamSydeTecViewModel_Factory.newInstance(teams, users);
    }

    @Binds
    @IntoMap
    @ClassKey(LocationHistoryActivity.class)
    abstract AndroidInjector.Factory<?> locationHistoryActivity(LocationHistoryActivityInjector.Builder factory);

    // This @Binds needs a binding for LocationHistoryViewModel itself elsewhere in the graph, such
    // as an @Inject constructor. The entry only exposes that binding as a ViewModel under its key.
    @Binds
    @IntoMap
    @ViewModelKey(LocationHistoryViewModel.class)
    abstract ViewModel locationHistoryViewModel(LocationHistoryViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(NewEmployeeFileActivity.class)
    abstract AndroidInjector.Factory<?> newEmployeeFileActivity(NewEmployeeFileActivitySubcomponent.Builder factory);

    @Provides
    @IntoMap
    @ViewModelKey(NewEmployeeFileViewModel.class)
    static ViewModel newEmployeeFileViewModel(Context context, RemoteApi misc, ApiService users, UploadQueue uploads,
            AnalyticsManager analytics, LokaliseStringProvider strings) {
        // The value comes from SearchDialogFactory.newSearchableDialog with six dependencies,
        // including the graph's Context; the method's ViewModel return type is what the map
        // stores.
        return SearchDialogFactory.newSearchableDialog(context, misc, users, uploads, analytics, strings);
    }

    @Binds
    @IntoMap
    @ClassKey(FacialAuthenticationActivity.class)
    abstract AndroidInjector.Factory<?> facialAuthenticationActivity(FacialAuthenticationActivitySubcomponent.Builder factory);

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Reset.class)
    static IntentResolver<?> reset() {
        // Resolving a Reset key goes through FacialAuthIntentFactory; the matching injector is
        // bound just above and the view model below.
        return new FacialAuthIntentFactory();
    }

    @Provides
    @IntoMap
    @ViewModelKey(FacialAuthViewModel.class)
    static ViewModel facialAuthViewModel(AuthRepository repository, AppUtils config, LokaliseStringProvider client) {
        // FacialAuthProvider.newInstance receives the repository, AppUtils and the string
        // provider, in that order.
        return FacialAuthProvider.newInstance(repository, config, client);
    }
}
