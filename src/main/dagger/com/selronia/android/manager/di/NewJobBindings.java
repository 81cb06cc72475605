/*
 * Wires the new-job flow, and the screens it reaches, into Dagger's multibound maps. View-intent
 * keys map to resolvers that build the Intent for NewJobActivity, the jobs list, the job picker
 * and the employee picker. Class keys map to AndroidInjector factories, some from imported
 * subcomponents listed in @Module and six from interfaces nested here. NewJobViewModel and
 * ObtaDexViewModel go in the Mavericks map as AssistedViewModelFactory instances that take the
 * state when they create the view model, while JobPickerViewModel goes in the plain ViewModel map.
 * Those factories hold only Providers, so their dependencies are fetched when a view model is
 * built, not when the map is.
 */
package com.selronia.android.manager.di;

import api.service.CustomerApi;
import app.checkout.NewJobViewModel;
import app.config2.ConfigManager;
import androidx.lifecycle.ViewModel;
import app.di4.JobPickerActivityInjector;
import app.di4.JobsActivityInjector;
import app.di4.NewJobActivitySubcomponent;
import app.di4.NewJobAddressDetailFragmentSubcomponent;
import app.di4.NewJobCustomerDetailFragmentSubcomponent;
import app.di4.NewJobJobDetailFragmentSubcomponent;
import app.di4.NewJobPartsFragmentSubcomponent;
import app.di4.ObtaDexActivitySubcomponent;
import analytics.AnalyticsManager;
import app.garsarix.ObtaDexViewState;
import app.injection3.ObtaDexFragment;
import app.injection3.ObtaDexSlotsFragment;
import app.injection3.ObtaDexUsersFragment;
import app.injection3.SlotTeamFilterBottomSheetFragment;
import app.jobs.newjob.NewJobAssignEmployeeFragment;
import app.obtadex.ObtaDexViewModel;
import app.skills.SkillsRepository;
import dagger.Subcomponent;
import app.di2.SydeTecIntentFactory;
import zuper.features.teams.sydetec.SydeTecActivity;
import zuper.features.jobs_ui_shared.obtadex.ObtaDexActivity;
import app.helpers.LokaliseStringProvider;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.job.model.NewJobViewState;
import app.job3.JobService;
import app.jobs.newjob.NewJobAddressDetailFragment;
import app.jobs.newjob.NewJobCustomerDetailFragment;
import app.jobs.newjob.NewJobJobDetailFragment;
import app.jobs.newjob.NewJobPartsFragment;
import app.network.HistoryService;
import app.prefs.PreferencesHelper;
import app.upload3.RemoteApi;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.inject.Provider;
import retrofit2.Retrofit;
import team.TeamRepository;
import timesheetdata.TimesheetRepository;
import ui.base.AssistedViewModelFactory;
import picker.JobPickerViewModel;
import zuper.features.jobs.jobpicker.JobPickerActivity;
import zuper.features.jobs.jobs.JobsActivity;
import zuper.features.jobs.jobs.JobsIntentFactory;
import zuper.features.jobs.newjob.CustomerNewJobIntentFactory;
import zuper.features.jobs.newjob.NewJobActivity;
import zuper.features.jobs.newjob.NewJobIntentFactory;

/** The new-job steps: how the app opens them, their injectors and their view model. */
@Module(subcomponents = {
        NewJobActivitySubcomponent.class,
        NewJobCustomerDetailFragmentSubcomponent.class,
        NewJobAddressDetailFragmentSubcomponent.class,
        NewJobJobDetailFragmentSubcomponent.class,
        NewJobPartsFragmentSubcomponent.class,
        NewJobBindings.AssignEmployees.class,
        ObtaDexActivitySubcomponent.class,
        NewJobBindings.ObtaDexSlots.class,
        NewJobBindings.ObtaDexUsers.class,
        NewJobBindings.ObtaDexDuration.class,
        NewJobBindings.ObtaDexTeams.class,
        NewJobBindings.EmployeePicker.class,
        JobPickerActivityInjector.class,
        JobsActivityInjector.class,
})
public abstract class NewJobBindings {

    // Two keys reach the new-job screen: NewJob here and CustomerSelected below. Each has its own
    // factory, so a change to one entry point leaves the other alone.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.NewJob.class)
    static IntentResolver<?> newJob() {
        return new NewJobIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.CustomerSelected.class)
    static IntentResolver<?> newJobForCustomer() {
        return new CustomerNewJobIntentFactory();
    }

    // The imported subcomponents expose a Builder and the nested ones a Factory. Either type works
    // here, because @Binds only needs it to be an AndroidInjector.Factory.
    @Binds
    @IntoMap
    @ClassKey(NewJobActivity.class)
    abstract AndroidInjector.Factory<?> newJobActivity(NewJobActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(NewJobCustomerDetailFragment.class)
    abstract AndroidInjector.Factory<?> newJobCustomerDetailFragment(NewJobCustomerDetailFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(NewJobAddressDetailFragment.class)
    abstract AndroidInjector.Factory<?> newJobAddressDetailFragment(NewJobAddressDetailFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(NewJobJobDetailFragment.class)
    abstract AndroidInjector.Factory<?> newJobJobDetailFragment(NewJobJobDetailFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(NewJobPartsFragment.class)
    abstract AndroidInjector.Factory<?> newJobPartsFragment(NewJobPartsFragmentSubcomponent.Builder factory);

    // FilterChanged opens JobsActivity through JobsIntentFactory, while FilterSelection below
    // opens the job picker.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.FilterChanged.class)
    static IntentResolver<?> filteredJobs() {
        return new JobsIntentFactory();
    }

    @Binds
    @IntoMap
    @ClassKey(JobsActivity.class)
    abstract AndroidInjector.Factory<?> jobsActivity(JobsActivityInjector.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(JobPickerActivity.class)
    abstract AndroidInjector.Factory<?> jobPickerActivity(JobPickerActivityInjector.Builder factory);

    // The choice depends on the key's filter. A non-null filter opens the picker with that filter;
    // a null filter opens it with the key's search text as the selected job. For example, a key
    // with a null filter and search text "A-12" gets newIntentWithSelectedJob(context, "A-12").
    // The lambda's target is the wildcard IntentResolver<?>, so key is not typed as
    // FilterSelection and each use casts it.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.FilterSelection.class)
    static IntentResolver<?> jobPicker() {
        return (context, key) -> ((ViewIntent.FilterSelection) key).getFilter() != null
                ? JobPickerActivity.IntentFactory.newIntentWithFilter(context, ((ViewIntent.FilterSelection) key).getFilter())
                : JobPickerActivity.IntentFactory.newIntentWithSelectedJob(context, ((ViewIntent.FilterSelection) key).getSearchText());
    }

    // Only JobService is needed. Unlike the Mavericks factories below, this builds the view model
    // directly each time Dagger provides the entry.
    @Provides
    @IntoMap
    @ViewModelKey(JobPickerViewModel.class)
    static ViewModel jobPickerViewModel(JobService jobs) {
        return new JobPickerViewModel(jobs);
    }

    // Every dependency arrives as a Provider, so this method creates none of them; they are read
    // only when createViewModel runs.
    @Provides
    @IntoMap
    @MavericksKey(NewJobViewModel.class)
    static AssistedViewModelFactory<?, ?> newJobViewModel(Provider<Retrofit> retrofit, Provider<HistoryService> assets,
            Provider<JobService> jobs, Provider<TeamRepository> teams, Provider<TimesheetRepository> timesheets,
            Provider<RemoteApi> misc, Provider<LokaliseStringProvider> strings, Provider<PreferencesHelper> preferences,
            Provider<ConfigManager> config) {
        // The anonymous class names its type arguments, NewJobViewModel and NewJobViewState, so
        // createViewModel takes a NewJobViewState.
        return new AssistedViewModelFactory<NewJobViewModel, NewJobViewState>() {
            @Override
            public NewJobViewModel createViewModel(NewJobViewState state) {
                // Each call reads the providers again and asks Retrofit for a new CustomerApi
                // implementation, so two view models built here get separate service objects. The
                // given state is passed first, ahead of the nine collaborators.
                return new NewJobViewModel(state, retrofit.get().create(CustomerApi.class), assets.get(), jobs.get(),
                        teams.get(), timesheets.get(), misc.get(), strings.get(), preferences.get(), config.get());
            }
        };
    }

    // The employees step and the assisted scheduling it opens (ObtaDexActivity, its steps and filter sheets).
    @Subcomponent
    interface AssignEmployees extends AndroidInjector<NewJobAssignEmployeeFragment> {
        /**
         * Dagger generates this child injector for NewJobAssignEmployeeFragment because
         * AssignEmployees is in the module's subcomponents list.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NewJobAssignEmployeeFragment> {}
    }

    // ObtaDexSlots, ObtaDexUsers, ObtaDexDuration and ObtaDexTeams follow the same pattern: each
    // injects the fragment named in its type argument and is bound below under that fragment's
    // class.
    @Subcomponent
    interface ObtaDexSlots extends AndroidInjector<ObtaDexSlotsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ObtaDexSlotsFragment> {}
    }

    @Subcomponent
    interface ObtaDexUsers extends AndroidInjector<ObtaDexUsersFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ObtaDexUsersFragment> {}
    }

    // This interface is named Duration but injects ObtaDexFragment, so its ClassKey below must be
    // ObtaDexFragment, not a class matching the interface name.
    @Subcomponent
    interface ObtaDexDuration extends AndroidInjector<ObtaDexFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ObtaDexFragment> {}
    }

    @Subcomponent
    interface ObtaDexTeams extends AndroidInjector<SlotTeamFilterBottomSheetFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SlotTeamFilterBottomSheetFragment> {}
    }

    // Each key is the concrete class of the object being injected, because dagger.android looks
    // factories up by the instance's exact class; a subclass would not match this entry.
    @Binds
    @IntoMap
    @ClassKey(NewJobAssignEmployeeFragment.class)
    abstract AndroidInjector.Factory<?> assignEmployees(AssignEmployees.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(ObtaDexActivity.class)
    abstract AndroidInjector.Factory<?> obtaDexActivity(ObtaDexActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ObtaDexSlotsFragment.class)
    abstract AndroidInjector.Factory<?> obtaDexSlots(ObtaDexSlots.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(ObtaDexUsersFragment.class)
    abstract AndroidInjector.Factory<?> obtaDexUsers(ObtaDexUsers.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(ObtaDexFragment.class)
    abstract AndroidInjector.Factory<?> obtaDexDuration(ObtaDexDuration.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(SlotTeamFilterBottomSheetFragment.class)
    abstract AndroidInjector.Factory<?> obtaDexTeams(ObtaDexTeams.Factory factory);

    // This uses the same deferred pattern as newJobViewModel: the jobs, teams, skills and
    // analytics providers are read only inside createViewModel.
    @Provides
    @IntoMap
    @MavericksKey(ObtaDexViewModel.class)
    static AssistedViewModelFactory<?, ?> obtaDexViewModel(Provider<JobService> jobs, Provider<TeamRepository> teams,
            Provider<SkillsRepository> skills, Provider<AnalyticsManager> analytics) {
        return new AssistedViewModelFactory<ObtaDexViewModel, ObtaDexViewState>() {
            @Override
            public ObtaDexViewModel createViewModel(ObtaDexViewState state) {
                // Each call builds a new ObtaDexViewModel from the given state and whatever the
                // providers return at that moment.
                return new ObtaDexViewModel(state, jobs.get(), teams.get(), skills.get(), analytics.get());
            }
        };
    }

    // The employee picker (the jobs filter's assignee and creator, the new customer's and to-do's employee).
    @Subcomponent
    interface EmployeePicker extends AndroidInjector<SydeTecActivity> {
        /**
         * Dagger generates this child injector for SydeTecActivity, like the nested ones above.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SydeTecActivity> {}
    }

    @Binds
    @IntoMap
    @ClassKey(SydeTecActivity.class)
    abstract AndroidInjector.Factory<?> employeePicker(EmployeePicker.Factory factory);

    // Resolving a ListSection key opens SydeTecActivity through SydeTecIntentFactory. This is the
    // only entry in this file that starts the employee picker.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.ListSection.class)
    static IntentResolver<?> employeePickerIntent() {
        return new SydeTecIntentFactory();
    }
}
