package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import api.ApiService;
import app.di4.EmployeeDetailActivityInjector;
import app.di4.EmployeeDetailSubcomponent;
import app.di4.EmployeeDocumentsSubcomponent;
import app.di4.EmployeeJobsSubcomponent;
import app.di4.SubcomponentInjectorA;
import app.di4.TeamDetailsActivityInjector;
import app.di4.TeamSydeTecActivityInjector;
import app.di2.TeamSydeTecIntentFactory;
import app.di2.EmployeeDetailIntentFactory;
import app.employee.EmployeeDetailFragment;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.employee.EmployeeDocumentsFragment;
import app.employee.EmployeeWorkHourFragment;
import app.job3.JobService;
import app.prefs.PreferencesHelper;
import app.viewmodel2.EmployeeDetailViewModel;
import app.viewmodel2.EmployeeListViewModel;
import app.viewmodel2.EmployeeUseCase;
import app.viewmodel2.JobListViewModel;
import app.teams.sydetec.TeamSydeTecViewModel;
import app.teams.sydetec.TeamSydeTecViewModel_Factory;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import employee.FilterViewModel;
import app.upload.UploadQueue;
import team.TeamRepository;
import zuper.features.teams.employeedetail.EmployeeDetailActivity;
import zuper.features.teams.teamemployeepicker.TeamSydeTecActivity;
import zuper.features.teams.teamlisting.TeamDetailsActivity;
import zuper.features.teams.teamlisting.presentation.TeamListingViewModel;
import zuper.features.teams.teamlisting.presentation.TeamListingViewModelFactory;

/** Teams and employees: the screens the drawer's teams and employees lists open, and their view models. */
@Module(subcomponents = {
        TeamDetailsActivityInjector.class,
        EmployeeDetailActivityInjector.class,
        EmployeeDetailSubcomponent.class,
        SubcomponentInjectorA.class,
        EmployeeJobsSubcomponent.class,
        EmployeeDocumentsSubcomponent.class,
        TeamSydeTecActivityInjector.class,
})
public abstract class PeopleBindings {

    @Binds
    @IntoMap
    @ClassKey(TeamDetailsActivity.class)
    abstract AndroidInjector.Factory<?> teamDetailsActivity(TeamDetailsActivityInjector.Builder factory);

    @Provides
    @IntoMap
    @ViewModelKey(TeamListingViewModel.class)
    static ViewModel teamListingViewModel() {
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

    @Binds
    @IntoMap
    @ClassKey(EmployeeDetailFragment.class)
    abstract AndroidInjector.Factory<?> employeeDetailFragment(EmployeeDetailSubcomponent.EmployeeDetailSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(EmployeeWorkHourFragment.class)
    abstract AndroidInjector.Factory<?> employeeWorkHourFragment(SubcomponentInjectorA.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(FilterViewModel.class)
    abstract AndroidInjector.Factory<?> employeeJobsFragment(EmployeeJobsSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(EmployeeDocumentsFragment.class)
    abstract AndroidInjector.Factory<?> employeeDocumentsFragment(EmployeeDocumentsSubcomponent.EmployeeDocumentsSubcomponentBuilder factory);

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
        return new TeamSydeTecIntentFactory();
    }

    @Provides
    @IntoMap
    @ViewModelKey(TeamSydeTecViewModel.class)
    static ViewModel teamSydeTecViewModel(TeamRepository teams, ApiService users) {
        return TeamSydeTecViewModel_Factory.newInstance(teams, users);
    }
}
