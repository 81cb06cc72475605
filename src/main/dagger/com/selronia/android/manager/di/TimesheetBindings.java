/*
 * Registers Dagger bindings for the timesheet screens. It binds thirteen injector factories, one
 * per subcomponent listed in the module, each keyed by its screen class. It also adds two fragment
 * resolvers under navigation keys, two intent resolvers under view intents, and view models under
 * ViewModelKey. View models bound with @Binds must be buildable by Dagger itself. The @Provides
 * ones are built here from ContactRepository, TeamRepository, ApiService or JobService.
 */
package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import api.ApiService;
import app.di.enrollment.EnrollmentViewModel;
import app.di4.AddTimeoffActivitySubcomponent;
import app.di4.ApprovedTimeoffFragmentSubcomponent;
import app.di4.EnrollmentActivitySubcomponent;
import app.di4.EnrollmentDetailActivitySubcomponent;
import app.di4.EnrollmentFilterSheetSubcomponent;
import app.di4.EnrollmentListActivitySubcomponent;
import app.di4.PendingTimeoffFragmentSubcomponent;
import app.di4.RejectedTimeoffFragmentSubcomponent;
import app.di4.TimeoffActivitySubcomponent;
import app.di4.TimeoffDetailFragmentSubcomponent;
import app.di4.TimesheetDefaultersActivitySubcomponent;
import app.di4.TimesheetFilterSheetSubcomponent;
import app.di4.TimesheetFragmentSubcomponent;
import app.intent.FragmentResolver;
import app.intent.IntentResolver;
import app.intent.NavigationKey;
import app.intent.ViewIntent;
import app.job3.JobService;
import app.navigation.factories.ArgsScreenFragmentFactory;
import app.navigation.factories.FirstScreenFragmentFactory;
import app.navigation.factories.TimeoffIntentFactory;
import app.navigation.factories.TimesheetDefaultersIntentFactory;
import app.timeoff.detail.ApprovedTimeoffFragment;
import app.timeoff.detail.PendingTimeoffFragment;
import app.timeoff.detail.RejectedTimeoffFragment;
import app.timeoff.detail.TimeoffDetailFragment;
import contact.ContactRepository;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import team.TeamRepository;
import timeoff.presentation.AddTimeoffViewModel;
import timeoff.presentation.TimeoffDetailViewModel;
import timeoff.presentation.TimeoffViewModel;
import timesheet.enrollment.EnrollmentListViewModel;
import timesheet.enrollment.TeamListViewModel;
import retrofit2.Retrofit;
import viewmodel.InvoiceItem;
import zuper.features.timesheet.enrollment.EnrollmentActivity;
import zuper.features.timesheet.enrollmentdetail.EnrollmentDetailActivity;
import zuper.features.timesheet.enrollmentlist.EnrollmentListActivity;
import zuper.features.timesheet.timeoff.AddTimeoffActivity;
import zuper.features.timesheet.timeoff.TimeoffActivity;
import zuper.features.timesheet.timesheetdefaulters.TimesheetDefaultersActivity;
import zuper.features.timesheet.timesheetlisting.TimesheetFragment;
import zuper.features.timesheet.timesheetlisting.TimesheetViewModel;

/**
 * Timesheets (the drawer's list and the screens it opens: enrollments, time off, defaulters):
 * their injectors, resolvers, the timesheet repository (ContactRepository) over the app's Retrofit and their view models.
 */
@Module(subcomponents = {
        TimesheetFragmentSubcomponent.class,
        TimesheetFilterSheetSubcomponent.class,
        EnrollmentActivitySubcomponent.class,
        EnrollmentListActivitySubcomponent.class,
        EnrollmentDetailActivitySubcomponent.class,
        EnrollmentFilterSheetSubcomponent.class,
        TimeoffActivitySubcomponent.class,
        AddTimeoffActivitySubcomponent.class,
        PendingTimeoffFragmentSubcomponent.class,
        ApprovedTimeoffFragmentSubcomponent.class,
        RejectedTimeoffFragmentSubcomponent.class,
        TimeoffDetailFragmentSubcomponent.class,
        TimesheetDefaultersActivitySubcomponent.class,
})
public abstract class TimesheetBindings {

    // Injecting a TimesheetFragment through dagger-android looks up this builder by the fragment's
    // class. The builder then creates a TimesheetFragmentSubcomponent for that instance.
    @Binds
    @IntoMap
    @ClassKey(TimesheetFragment.class)
    abstract AndroidInjector.Factory<?> timesheetFragment(TimesheetFragmentSubcomponent.Builder factory);

    // This FilterDialogFragment is the one in app.inject. enrollmentFilterSheet keys the one in
    // ui.filter. ClassKey holds the full class, so the two entries do not clash.
    @Binds
    @IntoMap
    @ClassKey(app.inject.FilterDialogFragment.class)
    abstract AndroidInjector.Factory<?> timesheetFilterSheet(TimesheetFilterSheetSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(EnrollmentActivity.class)
    abstract AndroidInjector.Factory<?> enrollmentActivity(EnrollmentActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(EnrollmentListActivity.class)
    abstract AndroidInjector.Factory<?> enrollmentListActivity(EnrollmentListActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(EnrollmentDetailActivity.class)
    abstract AndroidInjector.Factory<?> enrollmentDetailActivity(EnrollmentDetailActivitySubcomponent.Builder factory);

    // Separate from timesheetFilterSheet because this key is ui.filter.FilterDialogFragment. A
    // second entry for the same class would fail the build as a duplicate key.
    @Binds
    @IntoMap
    @ClassKey(ui.filter.FilterDialogFragment.class)
    abstract AndroidInjector.Factory<?> enrollmentFilterSheet(EnrollmentFilterSheetSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(TimeoffActivity.class)
    abstract AndroidInjector.Factory<?> timeoffActivity(TimeoffActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(AddTimeoffActivity.class)
    abstract AndroidInjector.Factory<?> addTimeoffActivity(AddTimeoffActivitySubcomponent.Builder factory);

    // Pending, approved and rejected time off each have their own fragment class. Each therefore
    // needs its own class key and subcomponent builder.
    @Binds
    @IntoMap
    @ClassKey(PendingTimeoffFragment.class)
    abstract AndroidInjector.Factory<?> pendingTimeoffFragment(PendingTimeoffFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ApprovedTimeoffFragment.class)
    abstract AndroidInjector.Factory<?> approvedTimeoffFragment(ApprovedTimeoffFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(RejectedTimeoffFragment.class)
    abstract AndroidInjector.Factory<?> rejectedTimeoffFragment(RejectedTimeoffFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(TimeoffDetailFragment.class)
    abstract AndroidInjector.Factory<?> timeoffDetailFragment(TimeoffDetailFragmentSubcomponent.Builder factory);

    // This is the last of the thirteen injector entries. Each entry's builder belongs to a
    // subcomponent listed in the module annotation.
    @Binds
    @IntoMap
    @ClassKey(TimesheetDefaultersActivity.class)
    abstract AndroidInjector.Factory<?> timesheetDefaultersActivity(TimesheetDefaultersActivitySubcomponent.Builder factory);

    /** The drawer's timesheets item, and the timesheets of a day and filter. */
    @Provides
    @IntoMap
    @FragmentKey(NavigationKey.FavoriteKey.class)
    static FragmentResolver<?> timesheets() {
        // Keyed by NavigationKey.FavoriteKey. The factory is created with no arguments and is
        // unscoped, so each provision yields a new one.
        return new FirstScreenFragmentFactory();
    }

    @Provides
    @IntoMap
    @FragmentKey(NavigationKey.FilterKey.class)
    static FragmentResolver<?> filteredTimesheets() {
        // NavigationKey.FilterKey resolves through ArgsScreenFragmentFactory, unlike the
        // FavoriteKey entry above.
        return new ArgsScreenFragmentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.TimeOffSelected.class)
    static IntentResolver<?> timeoff() {
        // Keyed by ViewIntent.TimeOffSelected. A new TimeoffIntentFactory is made per provision.
        return new TimeoffIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.TimeStamped.class)
    static IntentResolver<?> timesheetDefaulters() {
        // Keyed by ViewIntent.TimeStamped. The resolver built here is
        // TimesheetDefaultersIntentFactory.
        return new TimesheetDefaultersIntentFactory();
    }

    // Nothing here constructs TimesheetViewModel. Dagger must build it through an @Inject
    // constructor or another binding, or the graph fails to compile.
    @Binds
    @IntoMap
    @ViewModelKey(TimesheetViewModel.class)
    abstract ViewModel timesheetViewModel(TimesheetViewModel viewModel);

    // InvoiceItem is bound as itself under its own class. It must extend ViewModel and be
    // buildable by Dagger, just as timesheetViewModel must.
    @Binds
    @IntoMap
    @ViewModelKey(InvoiceItem.class)
    abstract ViewModel timesheetDefaultersViewModel(InvoiceItem viewModel);

    @Provides
    @IntoMap
    @ViewModelKey(app.inject.FilterViewModel.class)
    static ViewModel timesheetFilterViewModel(ApiService users, TeamRepository teams) {
        // This is app.inject.FilterViewModel, built from ApiService and TeamRepository. It is a
        // different class from the FilterViewModel bound in ViewModelBindings, so their keys
        // differ.
        return new app.inject.FilterViewModel(users, teams);
    }

    @Provides
    @IntoMap
    @ViewModelKey(EnrollmentViewModel.class)
    static ViewModel enrollmentViewModel(ApiService users, ContactRepository timesheets) {
        // ContactRepository is the timesheet repository here. This model also takes ApiService for
        // users.
        return new EnrollmentViewModel(users, timesheets);
    }

    @Provides
    @IntoMap
    @ViewModelKey(EnrollmentListViewModel.class)
    static ViewModel enrollmentListViewModel(ContactRepository timesheets) {
        // Needs only ContactRepository.
        return new EnrollmentListViewModel(timesheets);
    }

    @Provides
    @IntoMap
    @ViewModelKey(TeamListViewModel.class)
    static ViewModel teamListViewModel(TeamRepository teams) {
        // Reads teams only, through TeamRepository.
        return new TeamListViewModel(teams);
    }

    @Provides
    @IntoMap
    @ViewModelKey(TimeoffViewModel.class)
    static ViewModel timeoffViewModel(ContactRepository timesheets) {
        // The time-off list reads through ContactRepository, like the enrollment models.
        return new TimeoffViewModel(timesheets);
    }

    @Provides
    @IntoMap
    @ViewModelKey(TimeoffDetailViewModel.class)
    static ViewModel timeoffDetailViewModel(JobService jobs, ContactRepository timesheets) {
        // The only entry in this module that takes JobService. It also takes ContactRepository.
        return new TimeoffDetailViewModel(jobs, timesheets);
    }

    @Provides
    @IntoMap
    @ViewModelKey(AddTimeoffViewModel.class)
    static ViewModel addTimeoffViewModel(ContactRepository timesheets, TeamRepository teams) {
        // Takes both ContactRepository and TeamRepository, in that order, to match the
        // constructor.
        return new AddTimeoffViewModel(timesheets, teams);
    }
}
